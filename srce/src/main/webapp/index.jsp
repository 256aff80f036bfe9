<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html>
<head><title>SRCE</title></head>
<body>
<h1>SRCE</h1>
<html:messages id="msg"><p class="error"><bean:write name="msg"/></p></html:messages>
<form action="initialize.do" method="post">
  <p>Choose the method of the estimate:</p>
  <p><label><input type="radio" name="method" value="1" checked="checked"/> Method 1: Limited</label><br/>
     <label><input type="radio" name="method" value="2"/> Method 2: Detailed</label></p>
  <input type="hidden" name="action" value="InitializeMethod"/>
  <input type="submit" value="Continue"/>
</form>
</body>
</html>
