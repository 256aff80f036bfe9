<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html>
<head><title>SRCE - Estimate</title></head>
<body>
<h1>${sessionScope.decisionTree.treeMethodDescription} estimate for <bean:write name="location" scope="session"/></h1>
<table>
  <tr><th>Median cost per square foot</th><td class="median">${currentNode.getLocationAdjustedFormattedMedian(sessionScope.location)}</td></tr>
  <tr><th>First quartile (Q1)</th><td class="q1">${currentNode.getLocationAdjustedFormattedQ1(sessionScope.location)}</td></tr>
  <tr><th>Third quartile (Q3)</th><td class="q3">${currentNode.getLocationAdjustedFormattedQ3(sessionScope.location)}</td></tr>
  <tr><th>Quartile ratio (QR)</th><td class="qr">${currentNode.getLocationAdjustedFormattedQr(sessionScope.location)}</td></tr>
  <tr><th>Number of buildings</th><td class="count"><bean:write name="currentNode" property="numBuildings"/></td></tr>
</table>
<%@ include file="path.jspf" %>
</body>
</html>
