/*
 * Holds one building record and turns its coded fields into readable text when they are read. A
 * single static map, filled once when the class loads, pairs each code plus a category suffix with
 * a label. translate joins a stored code to a category name, looks up the result, and falls back
 * to the bare code when there is no entry. Each getter for a coded field passes its raw value and
 * category to translate, so the constructor and setters take codes while those getters return
 * labels. Numeric and free-text fields pass through unchanged, apart from the c_total cost methods
 * and getRehab.
 */
package gov.dorrario.web.srce.objects;

import gov.dorrario.web.srce.Formatter;

import java.util.HashMap;
import java.util.Map;

/**
 * Every field is private and reached only through the accessors below. Coded String fields are
 * stored exactly as given and mapped to text only when their getter runs, so a getter can return
 * something different from what the setter or constructor received.
 */
public class Building {

        /**
         * Raw map shared by every instance, so translate has to cast each value back to String.
         * Every key has the form code + "_" + category, and entries are only added in the static
         * block below.
         */
        private static Map translations = new HashMap();



		// yes no
        static{
                // The asbestos, disabled, historic, repair, settling and sys_imp getters all use
                // this category. Lookup is case-sensitive, so a stored "y" has no entry and comes
                // back as "y".
                translations.put("Y_yesno", "Yes");
                translations.put("N_yesno", "No");

                // model
                translations.put("W1_model","wood light frame");
                // Codes stored in the model field; getModel looks them up with the "model" suffix,
                // so "W2" becomes "W2_model".
                translations.put("W2_model","wood (commercial or industrial)");
                translations.put("S1_model","steel moment frame");
                translations.put("S2_model","steel braced frame");
                translations.put("S3_model","steel light frame");
                translations.put("S4_model","steel frame with concrete shear walls");
                translations.put("S5_model","steel frame with infill shear walls");
                translations.put("C1_model","concrete moment frame");
                translations.put("C2_model","concrete shear walls");
                translations.put("C3_model","concrete frame with infill shear walls");
                translations.put("PC1_model","precast concrete tilt-up walls");
                translations.put("PC2_model","precast concrete frame with concrete shear walls");
                translations.put("RM1_model","reinforced masonry w/ metal or wood diaphragm");
                translations.put("RM2_model","reinforced masonry w/ precast concrete diaphragm");
                translations.put("URM_model","unreinforced masonry");

                // performance objectives
                translations.put("RR_p_obj","risk reduction");
                // getP_obj uses this category; a code missing here, such as "XX", is returned
                // unchanged.
                translations.put("LS_p_obj","life safety");
                translations.put("DC_p_obj","damage control");
                translations.put("IO_p_obj","immediate occupancy");

                // rehabilitation 1-6
                translations.put("SW_rehab","added shear walls");
                // The getRehab1 to getRehab6 getters share this category. getRehab does not use
                // the table at all, so codes in the dotted rehab field stay untranslated.
                translations.put("BF_rehab","added braced frames");
                translations.put("MF_rehab","added moment frames");
                translations.put("EW_rehab","modified existing walls");
                translations.put("EF_rehab","modified existing frames");
                translations.put("IS_rehab","isolation");
                translations.put("AD_rehab","added damping");
                translations.put("SD_rehab","strengthened diaphragm");
                translations.put("SF_rehab","strengthened foundations");
                translations.put("PB_rehab","parapet bracing");
                translations.put("WT_rehab","URM or tilt-up wall ties");
                translations.put("SS_rehab","strengthed  soft-story only");

                // source
                translations.put("AC_source","actual construction");
                // Only getSource reads this category. "S" also appears under framing and column,
                // each with a different label.
                translations.put("S_source","study");

                // scope
                translations.put("MIN_scope","minimum work required");
                // Separate from "scope_eval" below: "OK" stored in scope builds "OK_scope", which
                // has no entry, so it comes back as "OK".
                translations.put("ADD_scope","additional improvements");
                translations.put("COM_scope","complete renovation of interior");

                // integration & evaluation
                translations.put("NE_scope_eval","not evaluated");
                // The getAll_ints, getExt_falling, getSelected_ints and getStructure getters all
                // use this category.
                translations.put("OK_scope_eval","evaluated and OK");
                translations.put("I_scope_eval","included in cost");

                // uncertainty
                translations.put("G_uncert","good (< 5%)");
                // The three uncertainty getters return these labels as-is, percent text included.
                translations.put("F_uncert","fair (5-10%)");
                translations.put("P_uncert","poor (> 10%)");

                // occupancy condition
                translations.put("IP_occup_cond","occupants in place");
                // Used only by getOccup_cond; the category suffix matches the field name.
                translations.put("TR_occup_cond","occupants temporarily removed");
                translations.put("V_occup_cond","vacant");

                // framing
                translations.put("W_framing","wood joists / gluelams");
                // Both getRoofframe and getFloorframe use this category, so the same code gives
                // the same label for roof and floor.
                translations.put("TT_framing","truss joists / timber trusses");
                translations.put("S_framing","steel beams");
                translations.put("C_framing","concrete beams");
                translations.put("FS_framing","flat slabs");

                // diaphragm
                translations.put("W_diaphragm","wood (sheathing or plywood)");
                // MDF and MD are separate whole keys. containsKey matches the full string exactly,
                // so one code never matches as a prefix of another.
                translations.put("MDF_diaphragm","metal deck w/ concrete fill");
                translations.put("MD_diaphragm","metal deck w/o concrete fill");
                translations.put("C_diaphragm","cast-in-place concrete");
                // "PC" is also a cladding code with a different label; the category suffix added
                // in translate keeps the two apart ("PC_diaphragm" versus "PC_cladding").
                translations.put("PC_diaphragm","precast concrete");
                translations.put("ST_diaphragm","steel truss");

                // cladding
                translations.put("CW_cladding","curtain wall");
                // getCladding is the only reader of this category.
                translations.put("PC_cladding","precast");
                translations.put("M_cladding","masonry");

                // column
                translations.put("W_column","timber");
                // getColumn_type uses this category, and so does getBearing_walls, so bearing wall
                // codes must be column codes.
                translations.put("C_column","concrete");
                translations.put("S_column","steel");
                translations.put("URM_column","unreinforced masonry");
                translations.put("RM_column","reinforced masonry");

                // foundations
                translations.put("SF_foundations","spread footings");
                // getFoundations is the only reader; "SF" here is distinct from "SF_rehab".
                translations.put("M_foundations","concrete mat");
                translations.put("P_foundations","piles");

                // laterals
                translations.put("MF_laterals","moment frames");
                // getLong_lateral and getTran_lateral both use this category, so the two
                // directions share one code set.
                translations.put("BF_laterals","braced frames");
                translations.put("SW_laterals","shear walls");

                // plan
                translations.put("R_plan","rectangular");
                // Used by getPlan; "OT" has its own label, while any code not listed comes back as
                // the raw code.
                translations.put("L_plan","L-shaped");
                translations.put("C_plan","C-shaped");
                translations.put("O_plan","O-shaped");
                translations.put("OT_plan","other");

                // condition
                translations.put("G_condition","good");
                // getCondition reads this category. The same letters G, F, P appear under
                // uncertainty with different labels.
                translations.put("F_condition","fair");
                translations.put("P_condition","poor");

                // zone
                translations.put("1_zone","Low");
                // Zone keys are built from the int field with Integer.toString, so only plain
                // digits are ever looked up. Zones 1 and 2, 3 and 4, and 5 and 6 share a label,
                // while 7 has its own.
                translations.put("2_zone","Low");
                translations.put("3_zone","Moderate");
                translations.put("4_zone","Moderate");
                translations.put("5_zone","High");
                translations.put("6_zone","High");
                translations.put("7_zone","Very High");

        }

        /**
         * Returns the label for key within the fieldname category, or key itself when no entry
         * exists. For example, translate("S1", "model") looks up "S1_model" and returns "steel
         * moment frame", while translate("Z9", "model") returns "Z9". A null key becomes the
         * string "null_model", which has no entry, so null is returned.
         */
        public static String translate(String key, String fieldname){
                // The fallback is taken before the suffix is appended, so an unknown code is
                // returned without "_fieldname" attached.
                String result = key;
                // Reassigning the parameter affects only this local copy; the caller's field still
                // holds the bare code.
                key += "_" + fieldname;
                if (translations.containsKey(key)){
                        // The cast is needed because the map is raw; every value put in the static
                        // block is a String.
                        result = (String) translations.get(key);
                }
                return result;
        }


        /**
         * Fields hold raw values: codes for the translated ones and plain numbers or text for the
         * rest. No field is derived from another inside this class.
         */
        private int id;
        private int small_tree_node;
        private int large_tree_node;
        private String contrib;
        private String sub_date;
        private String county;
        private String state;
        private int zone;
        private String soil;
        private int above_stories;
        private int below_stories;
        private double area;
        private String age;
        private String model;
        private String historic;
        private String base_year;
        /**
         * Read by getC_total, getFormattedC_total and get2002C_total; only the last two change the
         * value on the way out.
         */
        private double c_total;
        private String source;
        private String scope;
        private double add_space;
        private String p_obj;
        private String rehab1;
        private String rehab2;
        private String rehab3;
        private String rehab4;
        private String rehab5;
        private String rehab6;
        private String asbestos;
        private String disabled;
        private String sys_imp;
        private String repair;
        private String occup_cond;
        private String structure;
        private String ext_falling;
        private String selected_ints;
        private String all_ints;
        private double c_struct;
        private String uncert_areas;
        private String uncert_total;
        private String uncert_struct;
        private double c_relocation;
        private double c_a_e_fees;
        private double c_proj_mgr;
        private int duration;
        private double c_repair;
        private double c_asbestos;
        private double c_disabled;
        private double c_sys_imp;
        private double c_nonstruct;
        private String plan;
        private double base_x;
        private double base_y;
        private double floor_x;
        private double floor_y;
        private double story_h;
        private double total_h;
        private String roofframe;
        private String floorframe;
        private String diaphragm;
        private String cladding;
        private String settling;
        private String condition;
        private String column_type;
        private String bearing_walls;
        private String foundations;
        private String long_lateral;
        private String tran_lateral;
        private double cost_per_sf;
        private double timefactor;
        private double statefactor;
        private double totalfactor;
        /**
         * The f_c_ fields are stored and returned independently of the matching c_ fields; nothing
         * here computes one from the other.
         */
        private double f_c_total;
        private double f_c_struct;
        private double f_c_relocation;
        private double f_c_a_e_fees;
        private double f_c_proj_mgr;
        private double f_c_repair;
        private double f_c_asbestos;
        private double f_c_disabled;
        private double f_c_sys_imp;
        private double f_c_nonstruct;
        private double qualityfactor;
        private String code_used;
        private String special;
        private String rehab;



        /**
         * Stores every argument positionally with no checks or translation. Many neighbouring
         * parameters share a type, such as long runs of doubles, so swapping two of them in a call
         * still compiles and silently fills the wrong fields.
         */
        public Building(int id, int small_tree_node, int large_tree_node, String contrib, String sub_date,
                        String county, String state, int zone, String soil, int above_stories, int below_stories,
                        double area, String age, String model, String historic, String base_year, double c_total,
                        String source, String scope, double add_space, String p_obj, String rehab1, String rehab2,
                        String rehab3, String rehab4, String rehab5, String rehab6, String asbestos, String disabled,
                        String sys_imp, String repair, String occup_cond, String structure, String ext_falling,
                        String selected_ints, String all_ints, double c_struct, String uncert_areas, String uncert_total,
                        String uncert_struct, double c_relocation, double c_a_e_fees, double c_proj_mgr, int duration,
                        double c_repair, double c_asbestos, double c_disabled, double c_sys_imp, double c_nonstruct,
                        String plan, double base_x, double base_y, double floor_x, double floor_y, double story_h,
                        double total_h, String roofframe, String floorframe, String diaphragm, String cladding,
                        String settling, String condition, String column_type, String bearing_walls, String foundations,
                        String long_lateral, String tran_lateral, double cost_per_sf, double timefactor,
                        double statefactor, double totalfactor, double f_c_total, double f_c_struct,
                        double f_c_relocation, double f_c_a_e_fees, double f_c_proj_mgr, double f_c_repair,
                        double f_c_asbestos, double f_c_disabled, double f_c_sys_imp, double f_c_nonstruct,
                        double qualityfactor, String code_used, String special, String rehab) {

                        // Each assignment copies the argument as given; coded Strings stay codes
                        // until a getter translates them.
                        this.id = id;
                        this.small_tree_node = small_tree_node;
                        this.large_tree_node = large_tree_node;
                        this.contrib = contrib;
                        this.sub_date = sub_date;
                        this.county = county;
                        this.state = state;
                        this.zone = zone;
                        this.soil = soil;
                        this.above_stories = above_stories;
                        this.below_stories = below_stories;
                        this.area = area;
                        this.age = age;
                        this.model = model;
                        this.historic = historic;
                        this.base_year = base_year;
                        this.c_total = c_total;
                        this.source = source;
                        this.scope = scope;
                        this.add_space = add_space;
                        this.p_obj = p_obj;
                        this.rehab1 = rehab1;
                        this.rehab2 = rehab2;
                        this.rehab3 = rehab3;
                        this.rehab4 = rehab4;
                        this.rehab5 = rehab5;
                        this.rehab6 = rehab6;
                        this.asbestos = asbestos;
                        this.disabled = disabled;
                        this.sys_imp = sys_imp;
                        this.repair = repair;
                        this.occup_cond = occup_cond;
                        this.structure = structure;
                        this.ext_falling = ext_falling;
                        this.selected_ints = selected_ints;
                        this.all_ints = all_ints;
                        this.c_struct = c_struct;
                        this.uncert_areas = uncert_areas;
                        this.uncert_total = uncert_total;
                        this.uncert_struct = uncert_struct;
                        this.c_relocation = c_relocation;
                        this.c_a_e_fees = c_a_e_fees;
                        this.c_proj_mgr = c_proj_mgr;
                        this.duration = duration;
                        this.c_repair = c_repair;
                        this.c_asbestos = c_asbestos;
                        this.c_disabled = c_disabled;
                        this.c_sys_imp = c_sys_imp;
                        this.c_nonstruct = c_nonstruct;
                        this.plan = plan;
                        this.base_x = base_x;
                        this.base_y = base_y;
                        this.floor_x = floor_x;
                        this.floor_y = floor_y;
                        this.story_h = story_h;
                        this.total_h = total_h;
                        this.roofframe = roofframe;
                        this.floorframe = floorframe;
                        this.diaphragm = diaphragm;
                        this.cladding = cladding;
                        this.settling = settling;
                        this.condition = condition;
                        this.column_type = column_type;
                        this.bearing_walls = bearing_walls;
                        this.foundations = foundations;
                        this.long_lateral = long_lateral;
                        this.tran_lateral = tran_lateral;
                        this.cost_per_sf = cost_per_sf;
                        this.timefactor = timefactor;
                        this.statefactor = statefactor;
                        this.totalfactor = totalfactor;
                        this.f_c_total = f_c_total;
                        this.f_c_struct = f_c_struct;
                        this.f_c_relocation = f_c_relocation;
                        this.f_c_a_e_fees = f_c_a_e_fees;
                        this.f_c_proj_mgr = f_c_proj_mgr;
                        this.f_c_repair = f_c_repair;
                        this.f_c_asbestos = f_c_asbestos;
                        this.f_c_disabled = f_c_disabled;
                        this.f_c_sys_imp = f_c_sys_imp;
                        this.f_c_nonstruct = f_c_nonstruct;
                        this.qualityfactor = qualityfactor;
                        this.code_used = code_used;
                        this.special = special;
                        this.rehab = rehab;
         }

        public int getAbove_stories(){
                return above_stories;
        }

        public double getAdd_space(){
                return add_space;
        }

        public String getAge(){
                return age;
        }

        public String getAll_ints(){
                // Returns the label for all_ints from the scope_eval table, for example "NE"
                // becomes "not evaluated".
                return  translate(all_ints, "scope_eval");
        }

        public double getArea(){
                return area;
        }

        public String getAsbestos(){
                return translate(asbestos, "yesno");
        }
        // A number, not a text
        public double getBase_x(){
                return base_x;
        }

        // A number, not a text
        public double getBase_y(){
                return base_y;
        }

        public String getBase_year(){
                return base_year;
        }

        public String getBearing_walls(){
                // Uses the column table, so "RM" gives "reinforced masonry" and a code only known
                // to other categories comes back raw.
                return  translate(bearing_walls, "column");
        }

        public int getBelow_stories(){
                return below_stories;
        }

        public double getC_a_e_fees(){
                return c_a_e_fees;
        }

        public double getC_asbestos(){
                return c_asbestos;
        }

        public double getC_disabled(){
                return c_disabled;
        }

        public double getC_nonstruct(){
                return c_nonstruct;
        }

        public double getC_proj_mgr(){
                return c_proj_mgr;
        }

        public double getC_relocation(){
                return c_relocation;
        }

        public double getC_repair(){
                return c_repair;
        }

        public double getC_struct(){
                return c_struct;
        }

        public double getC_sys_imp(){
                return c_sys_imp;
        }

        public double getC_total(){
                return c_total;
        }

        public String getFormattedC_total(){
                // Formats the unscaled stored total; the scaled figure has its own formatted
                // getter below.
                return Formatter.formatMonetaryValue(getC_total());
        }

        public double get2002C_total(){
                // Fixed factor applied on every call and never stored. A c_total of 1000.0 returns
                // 1252.83; a total of 0 stays 0.
                double multiplier = 1.25283;
                return c_total * multiplier;
        }

        public String getFormatted2002C_total(){
                // Formats the scaled total, so it always differs from getFormattedC_total unless
                // c_total is zero.
                return Formatter.formatMonetaryValue(get2002C_total());
        }

        public String getCladding(){
                // Returns the cladding label, for example "CW" gives "curtain wall".
                return translate(cladding, "cladding");
        }

        public String getCode_used(){
                return code_used;
        }

        public String getColumn_type(){
                return  translate(column_type, "column");
        }

        public String getCondition(){
                return  translate(condition, "condition");
        }

        public String getContrib(){
                return contrib;
        }

        public double getCost_per_sf(){
                return cost_per_sf;
        }

        public String getCounty(){
                return county;
        }

        public String getDiaphragm(){
                // "MDF" gives "metal deck w/ concrete fill" and "MD" gives "metal deck w/o
                // concrete fill".
                return  translate(diaphragm, "diaphragm");
        }

        public String getDisabled(){
                return translate(disabled, "yesno");
        }

        public int getDuration(){
                return duration;
        }

        public String getExt_falling(){
                return translate(ext_falling, "scope_eval");
        }

        public double getF_c_a_e_fees(){
                return f_c_a_e_fees;
        }

        public double getF_c_asbestos(){
                return f_c_asbestos;
        }

        public double getF_c_disabled(){
                return f_c_disabled;
        }

        public double getF_c_nonstruct(){
                return f_c_nonstruct;
        }

        public double getF_c_proj_mgr(){
                return f_c_proj_mgr;
        }

        public double getF_c_relocation(){
                return f_c_relocation;
        }

        public double getF_c_repair(){
                return f_c_repair;
        }

        public double getF_c_struct(){
                return f_c_struct;
        }

        public double getF_c_sys_imp(){
                return f_c_sys_imp;
        }

        public double getF_c_total(){
                return f_c_total;
        }
        // A number, not a text
        public double getFloor_x(){
                return floor_x;
        }
        // A number, not a text
        public double getFloor_y(){
                return floor_y;
        }

        public String getFloorframe(){
                // Shares the framing category with getRoofframe, so "FS" gives "flat slabs" for
                // either field.
                return  translate(floorframe, "framing");
        }

        public String getFoundations(){
                return  translate(foundations, "foundations");
        }

        public String getHistoric(){
                return translate(historic, "yesno");
        }

        public int getId(){
                return id;
        }

        public String getLong_lateral(){
                return  translate(long_lateral, "laterals");
        }

        public String getModel(){
                // For example a stored "URM" is returned as "unreinforced masonry".
                return  translate(model, "model");
        }

        public String getOccup_cond(){
                return translate(occup_cond, "occup_cond");
        }

        public String getP_obj(){
                return translate(p_obj, "p_obj");
        }

        public String getPlan(){
                // "L" gives "L-shaped"; any unlisted plan code is returned as stored.
                return translate(plan, "plan");
        }

        public double getQualityfactor(){
                return qualityfactor;
        }

        // dots between the values become spaces
        public String getRehab(){
                // rehab must be non-null here, because replace is called on it directly with no
                // null check.
                String parsedRehab = rehab;
                // Replaces every dot, not just the first, so "SW.BF.PB" becomes "SW BF PB"; the
                // codes themselves are not translated.
                parsedRehab = parsedRehab.replace('.', ' ');
                return parsedRehab;
        }

        public String getRehab1(){
                // The other five rehab getters follow the same pattern on their own field, all
                // sharing the "rehab" category.
                return translate(rehab1, "rehab");
        }

        public String getRehab2(){
                return translate(rehab2, "rehab");
        }

        public String getRehab3(){
                return translate(rehab3, "rehab");
        }

        public String getRehab4(){
                return translate(rehab4, "rehab");
        }

        public String getRehab5(){
                return translate(rehab5, "rehab");
        }

        public String getRehab6(){
                return translate(rehab6, "rehab");
        }

        public String getRepair(){
                return translate(repair, "yesno");
        }

        public String getRoofframe(){
                return translate(roofframe, "framing");
        }

        public String getScope(){
                return  translate(scope, "scope");
        }

        public String getSelected_ints(){
                return translate(selected_ints, "scope_eval");
        }

        public String getSettling(){
                return translate(settling, "yesno");
        }

        public String getSoil(){
                return soil;
        }

        public String getSource(){
                return translate(source, "source");
        }

        public String getSpecial(){
                return special;
        }

        public String getState(){
                return state;
        }

        public double getStatefactor(){
                return statefactor;
        }

        public double getStory_h(){
                return story_h;
        }

        public String getStructure(){
                // Structure uses scope_eval codes, so "I" returns "included in cost".
                return translate(structure, "scope_eval");
        }

        public String getSub_date(){
                return sub_date;
        }

        public String getSys_imp(){
                return translate(sys_imp, "yesno");
        }

        public double getTimefactor(){
                return timefactor;
        }

        public double getTotal_h(){
                return total_h;
        }

        public double getTotalfactor(){
                return totalfactor;
        }

        public String getTran_lateral(){
                return  translate(tran_lateral, "laterals");
        }

        public String getUncert_areas(){
                // "G" returns "good (< 5%)"; the same letter under condition returns only "good".
                return translate(uncert_areas, "uncert");
        }

        public String getUncert_struct(){
                return translate(uncert_struct, "uncert");
        }

        public String getUncert_total(){
                return translate(uncert_total, "uncert");
        }

        public String getZone(){
                // The int is turned into text before lookup, so zone 3 becomes "3_zone" and
                // returns "Moderate". Zone 0 or 8 has no entry and comes back as the digits "0" or
                // "8".
                return translate(Integer.toString(zone), "zone");
        }

        /**
         * Setters store values as given, with no range check and no translation. Passing a label
         * returned by a getter back in stores text that later fails lookup and is returned
         * unchanged.
         */
        public void setAbove_stories(int value){
                above_stories = value;
        }

        public void setAdd_space(double value){
                 add_space = value;
        }

        public void setAge(String value){
                age = value;
        }

        public void setAll_ints(String value){
                all_ints = value;
        }

        public void setArea(double value){
                area = value;
        }

        /**
         * Expects a yes/no code such as "Y"; storing "Yes" makes getAsbestos return "Yes" only
         * through the fallback.
         */
        public void setAsbestos(String value){
                asbestos = value;
        }

        public void setBase_x(double value){
                base_x = value;
        }

        public void setBase_y(double value){
                base_y = value;
        }

        public void setBase_year(String value){
                base_year = value;
        }

        public void setBearing_walls(String value){
                 bearing_walls = value;
        }

        public void setBelow_stories(int value){
                below_stories = value;
        }

        public void setC_a_e_fees(double value){
                c_a_e_fees = value;
        }

        public void setC_asbestos(double value){
                c_asbestos = value;
        }

        public void setC_disabled(double value){
                c_disabled = value;
        }

        public void setC_nonstruct(double value){
                c_nonstruct = value;
        }

        public void setC_proj_mgr(double value){
                c_proj_mgr = value;
        }

        public void setC_relocation(double value){
                c_relocation = value;
        }

        public void setC_repair(double value){
                c_repair = value;
        }

        public void setC_struct(double value){
                c_struct = value;
        }

        public void setC_sys_imp(double value){
                c_sys_imp = value;
        }

        /**
         * Changing c_total also changes both formatted outputs and the scaled value, because they
         * are computed on each read.
         */
        public void setC_total(double value){
                c_total = value;
        }

        public void setCladding(String value){
                 cladding = value;
        }

        public void setCode_used(String value){
                code_used = value;
        }

        public void setColumn_type(String value){
                 column_type = value;
        }

        public void setCondition(String value){
                 condition = value;
        }

        public void setContrib(String value){
                contrib = value;
        }

        public void setCost_per_sf(double value){
                cost_per_sf = value;
        }

        public void setCounty(String value){
                county = value;
        }

        public void setDiaphragm(String value){
                 diaphragm = value;
        }

        public void setDisabled(String value){
                disabled = value;
        }

        public void setDuration(int value){
                duration = value;
        }

        public void setExt_falling(String value){
                ext_falling = value;
        }

        public void setF_c_a_e_fees(double value){
                f_c_a_e_fees = value;
        }

        public void setF_c_asbestos(double value){
                f_c_asbestos = value;
        }

        public void setF_c_disabled(double value){
                f_c_disabled = value;
        }

        public void setF_c_nonstruct(double value){
                f_c_nonstruct= value;
        }

        public void setF_c_proj_mgr(double value){
                f_c_proj_mgr = value;
        }

        public void setF_c_relocation(double value){
                f_c_relocation = value;
        }

        public void setF_c_repair(double value){
                f_c_repair = value;
        }

        public void setF_c_struct(double value){
                f_c_struct = value;
        }

        public void setF_c_sys_imp(double value){
                f_c_sys_imp = value;
        }

        /**
         * Stored independently of c_total; setting one does not update the other.
         */
        public void setF_c_total(double value){
                f_c_total = value;
        }

        public void setFloor_x(double value){
                floor_x = value;
        }

        public void setFloor_y(double value){
                floor_y = value;
        }

        public void setFloorframe(String value){
                 floorframe = value;
        }

        public void setFoundations(String value){
                 foundations = value;
        }

        public void setHistoric(String value){
                historic = value;
        }

        public void setId(int value){
                id = value;
        }

        public void setLong_lateral(String value){
                 long_lateral = value;
        }

        /**
         * Expects a model code: after setModel("C2"), getModel returns "concrete shear walls".
         */
        public void setModel(String value){
                 model = value;
        }

        public void setOccup_cond(String value){
                occup_cond = value;
        }

        public void setP_obj(String value){
                p_obj = value;
        }

        public void setPlan(String value){
                plan = value;
        }

        public void setQualityfactor(double value){
                qualityfactor = value;
        }

         /**
          * Expects codes joined by dots, which getRehab later turns into spaces; a null value
          * makes getRehab throw.
          */
         public void setRehab(String value){
                 rehab = value;
         }

        public void setRehab1(String value){
                rehab1 = value;
        }

        public void setRehab2(String value){
                rehab2 = value;
        }

        public void setRehab3(String value){
                rehab3 = value;
        }

        public void setRehab4(String value){
                rehab4 = value;
        }

        public void setRehab5(String value){
                rehab5 = value;
        }

        public void setRehab6(String value){
                rehab6 = value;
        }

        public void setRepair(String value){
                repair = value;
        }

        public void setRoofframe(String value){
                 roofframe = value;
        }

        public void setScope(String value){
                scope = value;
        }

        public void setSelected_ints(String value){
                selected_ints = value;
        }

        public void setSettling(String value){
                settling = value;
        }

        public void setSoil(String value){
                soil = value;
        }

        public void setSource(String value){
                source = value;
        }

        public void setSpecial(String value){
                special = value;
        }

        public void setState(String value){
                state = value;
        }

        public void setStatefactor(double value){
                statefactor = value;
        }

        public void setStory_h(double value){
                story_h = value;
        }

        public void setStructure(String value){
                structure = value;
        }

        public void setSub_date(String value){
                sub_date = value;
        }

        public void setSys_imp(String value){
                sys_imp = value;
        }

        public void setTimefactor(double value){
                timefactor = value;
        }

        public void setTotal_h(double value){
                total_h = value;
        }

        public void setTotalfactor(double value){
                totalfactor = value;
        }

        public void setTran_lateral(String value){
                 tran_lateral = value;
        }

        public void setUncert_areas(String value){
                uncert_areas = value;
        }

        public void setUncert_struct(String value){
                uncert_struct = value;
        }

        public void setUncert_total(String value){
                uncert_total = value;
        }

        /**
         * Any int is accepted; only 1 to 7 have labels, so other values come back from getZone as
         * their digits.
         */
        public void setZone(int value){
                zone = value;
        }

		/**
		 * The tree node numbers are plain ints with no translation in either direction.
		 */
		public int getLarge_tree_node() {
			return large_tree_node;
		}

		public int getSmall_tree_node() {
			return small_tree_node;
		}

		public void setLarge_tree_node(int large_tree_node) {
			this.large_tree_node = large_tree_node;
		}

		public void setSmall_tree_node(int small_tree_node) {
			this.small_tree_node = small_tree_node;
		}

}
