// Stand-in for the host's XML data node (not served by any registry): a named node with string variables,
// written to and read from XML (used for the UI state file).
package com.mc.common;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class DataNode {
    private final String m_name;
    private final Stringtable m_variables = new Stringtable();

    public DataNode(String name) {
        m_name = name;
    }

    public Stringtable getVariables() {
        return m_variables;
    }

    public void putString(String name, String value) {
        m_variables.put(name, value);
    }

    /** {@code <name><var name="..">value</var>...</name>} */
    public String toXML() {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = doc.createElement(m_name);
            doc.appendChild(root);
            for (Map.Entry<String, String> e : m_variables.entrySet()) {
                Element v = doc.createElement("var");
                v.setAttribute("name", e.getKey());
                v.setTextContent(e.getValue());
                root.appendChild(v);
            }
            StringWriter out = new StringWriter();
            javax.xml.transform.Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.INDENT, "yes");
            t.transform(new DOMSource(doc), new StreamResult(out));
            return out.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The node written by toXML; throws when the text is not such XML. */
    public static DataNode fromXML(String xml) throws Exception {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
        DataNode node = new DataNode(root.getTagName());
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element e && "var".equals(e.getTagName()))
                node.putString(e.getAttribute("name"), e.getTextContent());
        return node;
    }
}
