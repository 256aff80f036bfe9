<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html>
<head><title>SRCE - Mode</title></head>
<body>
<h1>Choose the mode</h1>
<form action="initialize.do" method="post">
  <p><label><input type="radio" name="expertMode" value="false" checked="checked"/> Interactive: one question after another</label><br/>
     <label><input type="radio" name="expertMode" value="true"/> Form Entry: every question on one form</label></p>
  <input type="hidden" name="method" value="<bean:write name="initializeForm" property="method"/>"/>
  <input type="hidden" name="action" value="InitializeMode"/>
  <input type="submit" value="Continue"/>
</form>
</body>
</html>
