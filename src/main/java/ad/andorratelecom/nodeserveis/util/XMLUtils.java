package ad.andorratelecom.nodeserveis.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import lombok.SneakyThrows;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Utilitat per treballar amb ficters XML
 */
public class XMLUtils {
  private static final Log log = LogFactory.getLog(XMLUtils.class);

  /**
   * Genera un objecte de tipus Document buit.
   *
   * @return el document buit
   */
  @SneakyThrows
  public static Document getEmptyDocument() {
    //Create the document builder
    log.debug("XMLUtils.getEmptyDocument: Creating document builder");
    // A new factory with default settings is created on each call, so it is not namespace-aware.
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    DocumentBuilder db = dbf.newDocumentBuilder();
    return db.newDocument();
  }

  /**
   * Retorna un String dun document XML
   *
   * @param document
   * @return el document com a String
   */
  @SneakyThrows
  public static String getStringFromDocument(Document document) {
    DOMSource domSource = new DOMSource(document);
    StringWriter writer = new StringWriter();
    StreamResult result = new StreamResult(writer);
    TransformerFactory tf = TransformerFactory.newInstance();
    // A Transformer with no stylesheet copies the tree unchanged. By default the output has an XML
    // declaration and no indentation.
    Transformer transformer = tf.newTransformer();
    // A TransformerException propagates undeclared through @SneakyThrows.
    transformer.transform(domSource, result);
    return writer.toString();
  }

  /**
   * Metode que valida un document XML contra un XSD
   *
   * @param dom               - Document amb el XML a validar
   * @param xsd               - Array de StreamSource amb els XSD
   * @throws SAXException
   * @throws IOException
   */
  public static void validateXML(Document dom, StreamSource[] xsd)
    throws IOException, SAXException {

    // This string selects the W3C XML Schema language. A new factory is created per call, and a
    // document that does not conform raises SAXException, while success returns silently.
    SchemaFactory factory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
    // All the sources are combined into a single schema.
    Schema schema = factory.newSchema(xsd);
    Validator validator = schema.newValidator();
    validator.validate(new DOMSource(dom));
  }

  /**
   * Metode que valida un document XML contra un XSD , utilitzant un InputStream per definir l'esquema.
   * @param dom               - Document amb el XML a validar
   * @param xsdInputStream    - InputStream amb el fitxer XSD
   * @throws SAXException
   * @throws IOException
   */
    public static void validateXML(Document dom, InputStream xsdInputStream)
    throws IOException, SAXException {

    SchemaFactory factory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
    Schema schema = factory.newSchema(new StreamSource(xsdInputStream));
    Validator validator = schema.newValidator();

    validator.validate(new DOMSource(dom));
  }

  /**
   * Metode que valida un document XML contra un XSD , utilitzant una ruta de fitxer
   * @param dom               - Document amb el XML a validar
   * @param xsdFile           - Ruta del fitxer XSD
   * @throws SAXException
   * @throws IOException
   */
  public static void validateXML(Document dom, String xsdFile)
    throws IOException, SAXException {
      SchemaFactory factory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
      // A relative path is resolved against the process working directory.
      Schema schema = factory.newSchema(new StreamSource( new File(xsdFile)));
      Validator validator = schema.newValidator();
		validator.validate(new DOMSource(dom));
	}
}
