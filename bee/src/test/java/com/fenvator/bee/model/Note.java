package com.fenvator.bee.model;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/** A small JAXB model for the XMLIO test; listed in jaxb.index. */
@XmlRootElement
public class Note {

    @XmlAttribute
    public int id;

    @XmlElement
    public String text;
}
