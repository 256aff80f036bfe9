<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html>
<head><title>SRCE - Begin</title></head>
<body>
<h1>${sessionScope.decisionTree.treeMethodDescription} estimate, ${sessionScope.decisionTree.treeMode} mode</h1>
<p>Location: <bean:write name="location" scope="session"/></p>
<form action="${sessionScope.decisionTree.expertMode ? 'expert.do' : 'answer.do'}" method="post">
  <input type="hidden" name="action" value="<bean:write name="action" scope="request"/>"/>
  <input type="submit" value="Begin the estimate"/>
</form>
</body>
</html>
