/*
 * Converts between JAXB-bound objects, DOM documents and XML strings for a given context path
 * (package name), reusing one JAXBContext per package through a shared cache. Every public method
 * first obtains its context from getJaxbContext and then creates a fresh Marshaller or
 * Unmarshaller for that call. Marshalling always turns on formatted output and may apply extra
 * marshaller properties from a caller map. The DOM-producing methods rethrow checked failures
 * unchecked through sneakyThrow instead of declaring them.
 */
package ad.andorratelecom.nodeserveis.util;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;

/**
 * Util class to create JAXB context
 */
public final class JAXBUtils {
    public static final String JAXB_DEFAULT_PACKAGE = "com.oss.portal.CommonTypes.types.java";
    /**
     * Contexts keyed by package name; entries are never removed, so each package's context lives
     * for the rest of the JVM.
     */
    private static Map<String, JAXBContext> jaxbContextCache = new Hashtable<String, JAXBContext>();
    static Log log = LogFactory.getLog(JAXBUtils.class);

    private JAXBUtils() {
    }

    /**
     * Returns the cached context or creates and stores a new one; the method is synchronized so
     * the get-then-put sequence runs as one step and two threads asking for a new package cannot
     * both build a context.
     */
    private static synchronized JAXBContext getJaxbContext(String packageName) throws JAXBException {
        JAXBContext jaxbContext = jaxbContextCache.get(packageName);
        if (jaxbContext != null)
            return jaxbContext;

        log.debug("JAXBUtils. getJaxbContext: Creating jaxb context for package: " + packageName);
        jaxbContext = JAXBContext.newInstance(packageName);
        jaxbContextCache.put(packageName, jaxbContext);

        return jaxbContext;
    }
    
    /**
     * Unmarshals the DOM into its bound object and marshals that object back into indented XML
     * text, so the document must match the package's bindings. Each entry of prop is set as a
     * marshaller property with its key and value cast to String, so non-String entries fail with
     * ClassCastException.
     */
    public static String marshalDocumentToString(Document document, HashMap prop, String packageName) throws JAXBException {
        JAXBContext jaxbContext = getJaxbContext(packageName);

        Marshaller jm = jaxbContext.createMarshaller();
        
        jm.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, new Boolean(true));
        
        if (prop!=null) {
            for (Iterator i = prop.entrySet().iterator(); i.hasNext();) {
                Map.Entry entry = (Map.Entry)i.next();
                jm.setProperty((String)entry.getKey(), (String)entry.getValue());
            }
        }
        StringWriter writer = new StringWriter();
        jm.marshal(jaxbContext.createUnmarshaller().unmarshal(document), writer);

        return writer.toString();
    }

	/**
	 * Marshals into a new namespace-aware DOM document so element namespaces are kept; a
	 * JAXBException or ParserConfigurationException leaves through sneakyThrow unwrapped, even
	 * though the method declares none.
	 */
	public static Document marshalObject(Object jaxbObject, String packageName) {
		try {
			JAXBContext jaxbContext = getJaxbContext(packageName);
			Marshaller jm = jaxbContext.createMarshaller();
			jm.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, new Boolean(true));
			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
			documentBuilderFactory.setNamespaceAware(true);
			DocumentBuilder documentBuilder;
			documentBuilder = documentBuilderFactory.newDocumentBuilder();
			Document document = documentBuilder.newDocument();
			jm.marshal(jaxbObject, document);

			return document;
		} catch (Throwable error) {
			throw sneakyThrow(error);
		}
	}
    
	/**
	 * Same property handling as marshalDocumentToString, but marshals the object directly to
	 * indented text.
	 */
	public static String marshalObjectToString(Object jaxbObject, HashMap prop, String packageName) throws JAXBException {
		JAXBContext jaxbContext = getJaxbContext(packageName);
		Marshaller jm = jaxbContext.createMarshaller();
		jm.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, new Boolean(true));
		if (prop != null) {
			for (Iterator i = prop.entrySet().iterator(); i.hasNext();) {
				Map.Entry entry = (Map.Entry)i.next();
				jm.setProperty((String)entry.getKey(), (String)entry.getValue());
			}
		}
		StringWriter writer = new StringWriter();
		jm.marshal(jaxbObject, writer);
		String string = writer.toString();

		return string;
	}
    
    public static Object unmarshallDocument(Document document, String packageName) throws JAXBException {
        JAXBContext jaxbContext = getJaxbContext(packageName);

        Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
        // Unmarshals from the root element rather than from the Document node.
        return unmarshaller.unmarshal(document.getDocumentElement());
    }

    public static Object unmarshallString(String xmlString, String packageName) throws JAXBException {
        JAXBContext jaxbContext = getJaxbContext(packageName);

        Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
        // Parse without DTDs or external entities
        XMLInputFactory xmlInputFactory = XMLInputFactory.newInstance();
        xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
        xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
        try {
            return unmarshaller.unmarshal(xmlInputFactory.createXMLStreamReader(new StringReader(xmlString)));
        } catch (XMLStreamException e) {
            // A failure to create the stream reader is wrapped, so callers only have to handle
            // JAXBException.
            throw new JAXBException(e);
        }
    }

	/**
	 * Variant of marshalObject that also applies the caller's marshaller properties, String-cast
	 * as above, before building the document.
	 */
	public static Document marshalObject(Object jaxbObject, HashMap prop,
			String packageName) {
		try {
			JAXBContext jaxbContext = getJaxbContext(packageName);
			Marshaller jm = jaxbContext.createMarshaller();
			jm.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, new Boolean(true));
            if (prop!=null) {
                for (Iterator i = prop.entrySet().iterator(); i.hasNext();) {
                    Map.Entry entry = (Map.Entry)i.next();
                    jm.setProperty((String)entry.getKey(), (String)entry.getValue());
                }
            }
			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
			documentBuilderFactory.setNamespaceAware(true);
			DocumentBuilder documentBuilder;
			documentBuilder = documentBuilderFactory.newDocumentBuilder();
			Document document = documentBuilder.newDocument();
			jm.marshal(jaxbObject, document);
			return document;
		} catch (Throwable error) {
			throw sneakyThrow(error);
		}
	}

	/**
	 * Casts to a type variable that the compiler infers as RuntimeException at call sites, so
	 * checked throwables propagate unchanged without a throws clause; it never returns, and
	 * callers write throw only to satisfy flow analysis.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable error) throws T {
		throw (T)error;
	}
}
