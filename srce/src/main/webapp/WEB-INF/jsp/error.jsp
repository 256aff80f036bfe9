<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html>
<head><title>SRCE - Error</title></head>
<body>
<h1>Error</h1>
<html:messages id="msg"><p class="error"><bean:write name="msg"/></p></html:messages>
<p><a href="index.jsp">Start a new estimate</a></p>
</body>
</html>
