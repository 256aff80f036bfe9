/*
 * Provides static helpers for XML text and XSLT work: it escapes and unescapes the five predefined
 * XML entities with a literal find-and-replace, runs an XSLT stylesheet over strings, files or
 * generic sources, writes a source to a file, and copies JDBC rows into arrays. Every transform
 * overload passes its input to the Source/Result form, which compiles the stylesheet, applies the
 * parameters and runs one transformation per call. saveToFile uses that same path with the
 * identity stylesheet NOOP_XSL, so writing a document is an XSLT copy with indented output.
 */
package gov.dorrario.util;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.commons.io.IOUtils;
import org.apache.xalan.processor.TransformerFactoryImpl;
import org.w3c.dom.Document;

public class XMLUtility {
    /**
     * Replaces every occurrence of strFind, scanning left to right from the last insertion point.
     * For example, replace("a-b-c", "-", "+") finds index 1 and builds "a+b-c", then resumes at 2,
     * finds index 3 and returns "a+b+c".
     */
    public static String replace(String strText, String strFind, String strReplace) {
        String strReturn = strText;
        boolean bFinished = false;
        int iPos = 0;
        int iStartPos = 0;

        while (!bFinished) {
            iPos = strReturn.indexOf(strFind, iStartPos);

            if (iPos >= 0) {
                strReturn = strReturn.substring(0, iPos) + strReplace +
                            strReturn.substring(iPos + strFind.length());

                // Scanning resumes after the inserted text, so a replacement that contains the
                // search string is not matched again. For example, replacing "&" with "&amp;" in
                // "a&b" gives "a&amp;b" instead of looping.
                iStartPos = iPos + strReplace.length();
            } else {
                bFinished = true; /* no more instances */
            }
        }

        return strReturn;
    }

    /**
     * Escapes the five characters that XML reserves in the toString() of the argument, so a null
     * argument throws NullPointerException. For example, a<b & 'c' becomes a&lt;b &amp;
     * &apos;c&apos;.
     */
    public static String encodeXML(Object ToEncode) {
        String strToEncode = ToEncode.toString();
        String strReturn = strToEncode;


        // Ampersands must be escaped first. If they were escaped later, the "&" in "&lt;" and the
        // other new entities would be escaped again into "&amp;lt;".
        strReturn = replace(strReturn, "&", "&amp;");
         
        strReturn = replace(strReturn, "'", "&apos;");
        strReturn = replace(strReturn, "\"", "&quot;");
        strReturn = replace(strReturn, "<", "&lt;");
        strReturn = replace(strReturn, ">", "&gt;");

        return strReturn;
    }

    /**
     * Reverses encodeXML for the same five entities only, so numeric character references such as
     * &#60; are left unchanged. Like encodeXML, it calls toString() first, so null input throws.
     */
    public static String decodeXML(Object ToDecode) {
        String strToDecode = ToDecode.toString() + "";
        String strReturn = strToDecode;

        strReturn = replace(strReturn, "&apos;", "'");
        strReturn = replace(strReturn, "&quot;", "\"");
        strReturn = replace(strReturn, "&lt;", "<");
        strReturn = replace(strReturn, "&gt;", ">");
        // Ampersands are decoded last so that "&amp;lt;" becomes the literal text "&lt;" instead
        // of "<".
        strReturn = replace(strReturn, "&amp;", "&");

        return strReturn;
    }

    /**
     * Identity stylesheet: its single template matches every attribute and node, copies it and
     * recurses into its children, so the output tree equals the input. The output element adds
     * UTF-8 encoding, an XML declaration and indentation.
     */
    public static String NOOP_XSL =
        "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
        " <xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\"> " +
        "\t<xsl:output method=\"xml\" version=\"1.0\" encoding=\"UTF-8\" indent=\"yes\"/> " +
        "\t<xsl:template match=\"@*|node()\"> " +
        "\t\t<xsl:copy> " +
        "\t\t\t<xsl:apply-templates select=\"@*|node()\"/> " +
        "\t\t</xsl:copy> " +
        "\t</xsl:template> " +
        "</xsl:stylesheet>";
    
    /**
     * Same identity copy as NOOP_XSL, but omit-xml-declaration drops the <?xml ...?> header, so
     * the result starts directly with the root element.
     */
    public static String NOOP_XSL2 =
        "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
        " <xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\"> " +
        "\t<xsl:output method=\"xml\" version=\"1.0\" encoding=\"UTF-8\" omit-xml-declaration=\"yes\" indent=\"yes\"/> " +
        "\t<xsl:template match=\"@*|node()\"> " +
        "\t\t<xsl:copy> " +
        "\t\t\t<xsl:apply-templates select=\"@*|node()\"/> " +
        "\t\t</xsl:copy> " +
        "\t</xsl:template> " +
        "</xsl:stylesheet>";

    /**
     * Runs xsl over xml held in strings and returns the result text. getBytes() turns both strings
     * into bytes with the platform default charset, and the output is collected in a StringWriter,
     * so the result needs no byte decoding.
     */
    public static String transform(String xml,
                                           String xsl,
                                           Map XSLParameters) 
                                           throws TransformerConfigurationException, 
                                           TransformerException {
            StreamSource xmlStreamSource = new StreamSource(new ByteArrayInputStream(xml.getBytes()));
            StreamSource xslStreamSource = new StreamSource(new ByteArrayInputStream(xsl.getBytes()));
            StringWriter swTransformedXML = new StringWriter();
            StreamResult transformedStreamResult = new StreamResult(swTransformedXML);

            transform(xmlStreamSource, xslStreamSource, transformedStreamResult, XSLParameters);

            return swTransformedXML.toString();
    }

        
 
    /**
     * Writes the result to outputStream, which this method does not close, so the caller keeps
     * ownership of it. The string "true" is returned whenever the method completes, and any
     * failure propagates as an exception instead.
     */
    public static String transform(String xmlFileName, String xslFileName, OutputStream outputStream,
                                   Map XSLParameters) 
                                   throws TransformerConfigurationException, 
                                   TransformerException, FileNotFoundException {
        FileInputStream xmlFile = new FileInputStream(xmlFileName);
        FileInputStream xslFile = null;
        try {
            // The XML file is opened before the try, so if opening the stylesheet fails, the
            // finally block still closes the XML file. closeQuietly skips xslFile while it is
            // still null.
            xslFile = new FileInputStream(xslFileName);
            StreamSource xmlStreamSource = new StreamSource(xmlFile);
            StreamSource xslStreamSource = new StreamSource(xslFile);
            StreamResult transformedStreamResult = new StreamResult(outputStream);

            transform(xmlStreamSource, xslStreamSource, transformedStreamResult, XSLParameters);
        } finally {
            IOUtils.closeQuietly(xmlFile);
            IOUtils.closeQuietly(xslFile);
        }

        return "true";
    }
    
    /**
     * This overload compiles the stylesheet into Templates on every call, creates one Transformer
     * from it, sets each map entry as a stylesheet parameter, and writes the source to
     * transformedResult.
     */
    public static void transform(Source xmlSource, Source xslSource, Result transformedResult, Map XSLParameters)
          throws TransformerConfigurationException, TransformerException 
    {
        // A null map is treated as no parameters, which lets saveToFile pass null.
        if (null == XSLParameters) {
              XSLParameters = new HashMap();
        }

        //  instantiate transformer
        TransformerFactory tFactory = TransformerFactoryImpl.newInstance();

        // The factory must accept stream sources and results, because the other overloads pass
        // StreamSource and StreamResult. Otherwise the call fails before the stylesheet is parsed.
        if (!tFactory.getFeature(StreamSource.FEATURE)) {
              throw new TransformerConfigurationException("StreamSource not supported by XSLT transformer.");
        }

        if (!tFactory.getFeature(StreamResult.FEATURE)) {
              throw new TransformerConfigurationException("StreamResult not supported by XSLT transformer.");
        }

        Templates t = tFactory.newTemplates(xslSource);
        Transformer transformer = t.newTransformer();

        Set keyset = XSLParameters.keySet();
        Iterator iterator = keyset.iterator();
        String sParameterName = "";

        while (iterator.hasNext()) {
              sParameterName = iterator.next().toString();

              // Keys are used through toString(), and each value is cast to String, so a
              // non-String value throws ClassCastException before the transform runs.
              String ParameterValue = (String) XSLParameters.get(sParameterName);

              transformer.setParameter(sParameterName, ParameterValue);
        }

        transformer.transform(xmlSource, transformedResult);
    }
    
    public static void saveToFile(Source source, File file) throws java.io.FileNotFoundException,
                                                                   javax.xml.transform.TransformerException,
                                                                   javax.xml.transform.TransformerConfigurationException
    {
        // Opening the stream creates or empties the file before any output is written. The finally
        // block closes it whether or not the transform succeeds.
        FileOutputStream fos = new FileOutputStream(file);
        try {
        Result result = new StreamResult(fos);

                // NOOP_XSL copies the source unchanged, so the file receives the same tree as
                // indented UTF-8 with an XML declaration.
                Source sourceXSL = new StreamSource(new ByteArrayInputStream(NOOP_XSL.getBytes()));

                transform(source, sourceXSL, result, null);
        } finally {
            IOUtils.closeQuietly(fos);
        }
    }

    public static void saveToFile(Document document, File file) throws java.io.FileNotFoundException,
                                                                   javax.xml.transform.TransformerException,
                                                                   javax.xml.transform.TransformerConfigurationException
    {
            Source source = new DOMSource(document);
            saveToFile(source, file);
    }
    
    /**
     * Reads every remaining row of rs, in cursor order, into one Object[] per row and leaves the
     * cursor after the last row. An empty result gives an empty list. JDBC columns are 1-based and
     * the array is 0-based, so with 3 columns row[0] holds column 1 and row[2] holds column 3.
     */
    public static Collection ResultSetToCollectionOfObjectArrays(ResultSet rs) throws SQLException {
    	ArrayList alResults = new ArrayList();
    	ResultSetMetaData rsmd = rs.getMetaData();
        int numberOfColumns = rsmd.getColumnCount();
    	while (rs.next()) {
    		Object[] row = new Object[numberOfColumns];
    		for ( int i=0; i<numberOfColumns; i++) {
    			row[i] = rs.getObject(i+1);
    		}
                alResults.add(row);
    	}
    	return alResults;
    }
}
