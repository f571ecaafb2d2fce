package com.intuit.iip.common.util

import java.io.ByteArrayInputStream
import java.io.StringWriter
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.OutputKeys
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import org.w3c.dom.Document
import org.w3c.dom.Element
import org.w3c.dom.Node

/**
 * A small builder and reader for XML documents (the Quick Base API speaks XML).
 */
object XmlUtil {

    /**
     * A new document, filled by [contents].
     */
    fun document(contents: (Document) -> Unit): Document =
        DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument().also(contents)

    /**
     * Appends an element [name] with [attributes] to this node, filled by [contents].
     */
    fun Node.create(name: String, vararg attributes: Pair<String, String?>, contents: (Element) -> Unit = {}): Element {
        val ownerDocument = this as? Document ?: this.ownerDocument
        val element = ownerDocument.createElement(name)
        attributes.forEach { (attributeName, value) -> if (value != null) element.setAttribute(attributeName, value) }
        appendChild(element)
        contents(element)
        return element
    }

    /**
     * Appends an element [name] holding [text] to this node.
     */
    fun Node.create(name: String, text: String?): Element =
        create(name) { element -> if (text != null) element.appendChild(element.ownerDocument.createTextNode(text)) }

    /**
     * The first element named [tagName] anywhere in the document, or null.
     */
    operator fun Document.get(tagName: String): Element? =
        getElementsByTagName(tagName).item(0) as? Element

    /**
     * The text of the element, or null for no element.
     */
    val Element?.text: String?
        get() = this?.textContent

    /**
     * The bytes parsed as an XML document, or null when they are not XML.
     */
    fun ByteArray.toXmlDocument(): Document? = try {
        DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(ByteArrayInputStream(this))
    } catch (e: Exception) {
        null
    }

    fun Document.toXmlString(): String {
        val writer = StringWriter()
        TransformerFactory.newInstance().newTransformer().apply {
            setOutputProperty(OutputKeys.ENCODING, "UTF-8")
        }.transform(DOMSource(this), StreamResult(writer))
        return writer.toString()
    }
}
