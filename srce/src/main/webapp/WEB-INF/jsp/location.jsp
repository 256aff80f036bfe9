<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<jsp:useBean id="constants" class="gov.dorrario.web.srce.SRCEConstants"/>
<html>
<head><title>SRCE - Location</title></head>
<body>
<h1>Choose the location of the building</h1>
<html:messages id="msg"><p class="error"><bean:write name="msg"/></p></html:messages>
<form action="location.do" method="post">
  <p><label><input type="radio" name="locationType" value="state" checked="checked"/> State:</label>
    <select name="state">
      <logic:iterate id="name" name="constants" property="stateNames"><option><bean:write name="name"/></option></logic:iterate>
    </select></p>
  <p><label><input type="radio" name="locationType" value="city"/> City:</label>
    <select name="city">
      <logic:iterate id="name" name="constants" property="cityNames"><option><bean:write name="name"/></option></logic:iterate>
    </select></p>
  <input type="hidden" name="action" value="Continue"/>
  <input type="submit" value="Continue"/>
</form>
</body>
</html>
