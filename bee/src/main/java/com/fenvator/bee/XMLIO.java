package com.fenvator.bee;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

/**
 * Wrapper like functionality for JAXB io.
 */
public class XMLIO<T> {

    private static Logger log = Logger.getLogger(XMLIO.class.getName());
    private JAXBContext ctx;
    /**
     * Every read and write reuses this one unmarshaller and marshaller. JAXB does not make them
     * thread-safe, so an instance should stay on one thread.
     */
    private Unmarshaller unmarshaller;
    private Marshaller marshaller;

    /**
     *
     * @param packageInfo the package to create jaxb factory from
     * @throws JAXBException
     */
    public XMLIO(String packageInfo) throws JAXBException {
        log.log(Level.FINER, "Creating jaxb elements");
        // The context path must name packages that hold an ObjectFactory or jaxb.index, as JAXB
        // requires.
        ctx = JAXBContext.newInstance(packageInfo);
        unmarshaller = ctx.createUnmarshaller();
        marshaller = ctx.createMarshaller();
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
    }
    
    /**
     *
     * @param clazz a class whose package is used to create the jaxb factory
     * @throws JAXBException
     */
    public XMLIO(Class clazz) throws JAXBException {
        log.log(Level.FINER, "Creating jaxb elements");
        // Only the package of clazz is used, so this acts like passing that package name; clazz
        // itself need not be a bound type.
        ctx = JAXBContext.newInstance(clazz.getPackage().getName());
        unmarshaller = ctx.createUnmarshaller();
        marshaller = ctx.createMarshaller();
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
    }
    
    /**
     * Creates an object out of jaxb xml.
     *
     * @param fileName the xml file
     *
     * @return xml object model
     * @throws JAXBException
     */
    public T read(String fileName) throws JAXBException {
        return read(new File(fileName));
    }
    
    /**
     * Creates an object out of jaxb xml.
     *
     * @param file the xml
     *
     * @return xml object model
     * @throws JAXBException
     */
    public T read(File file) throws JAXBException {
        log.log(Level.FINER, "Parsing xml");
        // Unchecked cast: a root of another type fails with ClassCastException at the caller, not
        // here.
        return (T) unmarshaller.unmarshal(file);
    }

    /**
     * Writes object back to xml file.
     *
     * @param element object to write
     * @param fileName to write to
     * @throws JAXBException
     */
    public void write(T element, String fileName) throws JAXBException {
        write(element, new File(fileName));
    }

    /**
     * Writes object back to xml file.
     *
     * @param element object to write
     * @param file to write to
     * @throws JAXBException
     */
    public void write(T element, File file) throws JAXBException {
        marshaller.marshal(element, file);
    }
}
