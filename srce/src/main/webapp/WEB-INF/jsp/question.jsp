<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html>
<head><title>SRCE - Question</title></head>
<body>
<h1>${sessionScope.decisionTree.treeMethodDescription} estimate for <bean:write name="location" scope="session"/></h1>
<html:messages id="msg" message="true"><p class="message"><bean:write name="msg"/></p></html:messages>
<form action="answer.do" method="post">
  <p class="question"><bean:write name="currentNode" property="question.text"/></p>
  <logic:iterate id="answer" name="currentNode" property="possibleAnswers">
    <label><input type="radio" name="answerText" value="<bean:write name="answer" property="text"/>"/> <bean:write name="answer" property="text"/></label><br/>
  </logic:iterate>
  <input type="hidden" name="nodeID" value="<bean:write name="currentNode" property="id"/>"/>
  <input type="hidden" name="action" value="Answer"/>
  <input type="submit" value="Answer"/>
</form>
<%@ include file="path.jspf" %>
</body>
</html>
