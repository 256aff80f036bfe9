<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html>
<head><title>SRCE - Form Entry</title></head>
<body>
<h1>${sessionScope.decisionTree.treeMethodDescription} estimate for <bean:write name="location" scope="session"/></h1>
<form action="expert.do" method="post">
<table>
<logic:iterate id="question" name="questions" scope="session">
  <tr><th><bean:write name="question" property="text"/></th>
    <td><select name="${question.name}">
      <option value="Unknown">Don't know</option>
      <logic:notEmpty name="answers" property="${question.name}" scope="session">
      <logic:iterate id="answer" name="answers" property="${question.name}" scope="session">
      <option ${answer.text == expertForm[question.name] ? 'selected="selected"' : ''}><bean:write name="answer" property="text"/></option>
      </logic:iterate>
      </logic:notEmpty>
    </select></td></tr>
</logic:iterate>
</table>
  <input type="hidden" name="action" value="Submit"/>
  <input type="submit" value="Get the estimate"/>
</form>
<p><a href="index.jsp">Start a new estimate</a></p>
</body>
</html>
