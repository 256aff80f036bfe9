<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html>
<head><title>SRCE - Building</title></head>
<body>
<bean:define id="building" name="buildingManager" property="building"/>
<h1>Building <bean:write name="building" property="id"/></h1>
<table>
  <tr><th>Contributor</th><td><bean:write name="building" property="contrib"/></td></tr>
  <tr><th>Submitted</th><td><bean:write name="building" property="sub_date"/></td></tr>
  <tr><th>County, state</th><td><bean:write name="building" property="county"/>, <bean:write name="building" property="state"/></td></tr>
  <tr><th>Seismic zone</th><td><bean:write name="building" property="zone"/></td></tr>
  <tr><th>Stories above / below street</th><td><bean:write name="building" property="above_stories"/> / <bean:write name="building" property="below_stories"/></td></tr>
  <tr><th>Area (sq ft)</th><td><bean:write name="building" property="area"/></td></tr>
  <tr><th>Year built</th><td><bean:write name="building" property="age"/></td></tr>
  <tr><th>Model building type</th><td><bean:write name="building" property="model"/></td></tr>
  <tr><th>Historic</th><td><bean:write name="building" property="historic"/></td></tr>
  <tr><th>Performance objective</th><td><bean:write name="building" property="p_obj"/></td></tr>
  <tr><th>Rehabilitation</th><td><bean:write name="building" property="rehab"/></td></tr>
  <tr><th>Cost per sq ft</th><td><bean:write name="building" property="cost_per_sf"/></td></tr>
  <tr><th>Total cost</th><td><bean:write name="building" property="formattedC_total"/></td></tr>
  <tr><th>Total cost (2002)</th><td><bean:write name="building" property="formatted2002C_total"/></td></tr>
</table>
<p><a href="javascript:history.back()">Back to the buildings</a></p>
</body>
</html>
