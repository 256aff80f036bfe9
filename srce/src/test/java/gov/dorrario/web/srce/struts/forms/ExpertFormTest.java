/*
 * Checks that an ExpertForm filled in with year, area, building model and performance objective
 * validates with no errors, and that parseDate reads a date day first.
 */
package gov.dorrario.web.srce.struts.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import javax.servlet.ServletRequest;

import org.junit.Test;

/** The checks of the form entry values, and the day/month/year dates of the forms. */
public class ExpertFormTest {

    @Test
    public void chosenBuildingModelAndObjectivePass() {
        ExpertForm form = new ExpertForm();
        form.setYearConstructed("1960");
        form.setArea("12000");
        form.setBuildingModel("Wood, light frame (W1)");
        form.setPerformanceObjective("Life Safety");
        // The cast fixes which validate overload receives the null request, and the test expects
        // validation to need neither the mapping nor the request.
        assertTrue(form.validate(null, (ServletRequest) null).isEmpty());
    }

    @Test
    public void datesAreDayMonthYear() throws Exception {
        Calendar date = Calendar.getInstance();
        date.setTime(new ExpertForm().parseDate("25/12/2020"));
        assertEquals(25, date.get(Calendar.DAY_OF_MONTH));
        assertEquals(Calendar.DECEMBER, date.get(Calendar.MONTH));
        assertEquals(2020, date.get(Calendar.YEAR));
    }
}
