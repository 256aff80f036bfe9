<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html>
<head><title>SRCE - Buildings</title></head>
<body>
<h1>Buildings behind node <bean:write name="currentNode" property="displayId"/></h1>
<table>
  <tr><th>Id</th><th>County</th><th>State</th><th>Model</th><th>Area (sq ft)</th><th>Cost per sq ft</th><th>Total cost (2002)</th></tr>
  <logic:iterate id="building" name="buildingManager" property="buildings">
  <tr><td><a href="view.do?action=ViewBuildingDetails&amp;buildingID=<bean:write name="building" property="id"/>"><bean:write name="building" property="id"/></a></td>
    <td><bean:write name="building" property="county"/></td><td><bean:write name="building" property="state"/></td>
    <td><bean:write name="building" property="model"/></td><td><bean:write name="building" property="area"/></td>
    <td><bean:write name="building" property="cost_per_sf"/></td><td><bean:write name="building" property="formatted2002C_total"/></td></tr>
  </logic:iterate>
</table>
<form action="answer.do" method="post">
  <input type="hidden" name="action" value="Backup"/>
  <input type="hidden" name="nodeID" value="<bean:write name="currentNode" property="id"/>"/>
  <input type="submit" value="Back to the estimate"/>
</form>
</body>
</html>
