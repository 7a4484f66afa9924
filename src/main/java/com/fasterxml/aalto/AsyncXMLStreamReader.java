package com.fasterxml.aalto;

import com.fasterxml.aalto.impl.IoStreamException;
import com.fasterxml.aalto.in.ReaderConfig;

import java.io.Writer;
import java.math.BigDecimal;
import java.math.BigInteger;

import l.a.a.b_2;
import l.a.a.h_2;
import l.a.a.m.a_2;
import l.a.a.m.c_2;
import l.a.a.m.d_2;
import l.a.a.m.e_2;
import l.a.a.n.g_2;

import org.apache.poi.javax.xml.namespace.NamespaceContext;
import org.apache.poi.javax.xml.namespace.QName;
import org.apache.poi.javax.xml.stream.XMLStreamException;

/**
 * Input is pushed in through the feeder of type F. When the input so far is not enough, an event
 * can come back as EVENT_INCOMPLETE instead of a real event.
 */
public interface AsyncXMLStreamReader<F extends AsyncInputFeeder>
        extends h_2 {

    /**
     * Special return value used to indicate that the current event
     * is incomplete and needs more input.
     */
     int EVENT_INCOMPLETE = 257;

    /**
     * Method used to access object that is used to feed input to this
     * reader.
     */
     F getInputFeeder();


    public ReaderConfig getConfig();

    /**
     * Deprecated accessor, kept next to setProperty and isPropertySupported.
     */
    @Deprecated
     Object getFeature(String name);

    @Deprecated
     void setFeature(String name, Object value);

    @Override
     boolean setProperty(String name, Object value);

     void closeCompletely();

    @Override
     b_2 getDTDInfo();

     l.a.a.c_2 getLocationInfo();

    @Override
     NamespaceContext getNonTransientNamespaceContext();

     int getDepth();

    @Override
     boolean isPropertySupported(String name);

     int getText(Writer w, boolean preserveContents) throws IoStreamException;

     /**
      * Validation can be stopped either with the h_2 returned by validateAgainst or with the
      * schema that started it.
      */
     l.a.a.n.h_2 stopValidatingAgainst(l.a.a.n.h_2 validator);

     l.a.a.n.h_2 stopValidatingAgainst(g_2 schema);

     l.a.a.n.h_2 validateAgainst(g_2 schema);

     l.a.a.n.c_2 setValidationProblemHandler(l.a.a.n.c_2 h);

     /**
      * Typed element accessors all report failure through e_2. The binary ones are the exception
      * and throw XMLStreamException.
      */
     void getElementAs(d_2 tc) throws e_2;

     int getElementAsInt() throws e_2;
    
     long getElementAsLong() throws e_2;
    
     float getElementAsFloat() throws e_2;
    
     double getElementAsDouble() throws e_2;
    
     BigInteger getElementAsInteger() throws e_2;
    
     BigDecimal getElementAsDecimal() throws e_2;
    
     boolean getElementAsBoolean() throws e_2;

     byte[] getElementAsBinary() throws XMLStreamException;
    
     byte[] getElementAsBinary(a_2 variant) throws XMLStreamException;
    
     QName getElementAsQName() throws e_2;
    
     l.a.a.a_2 getAttributeInfo();
    
     /**
      * Attribute accessors take a positional index, and getAttributeIndex finds it from a
      * namespace URI and local name. They all throw e_2, including the binary variants, unlike the
      * element binary getters.
      */
     int getAttributeAsInt(int index) throws e_2;
    
     int[] getAttributeAsIntArray(int index)
        throws e_2;
    
     long getAttributeAsLong(int index) throws e_2;
    
     long[] getAttributeAsLongArray(int index)
        throws e_2;
    
     float getAttributeAsFloat(int index) throws e_2;
    
     float[] getAttributeAsFloatArray(int index)
        throws e_2;
    
     double getAttributeAsDouble(int index) throws e_2;
    
     double[] getAttributeAsDoubleArray(int index)
            throws e_2;

     int getAttributeAsArray(int index, c_2 tc)
        throws e_2;
    
     BigInteger getAttributeAsInteger(int index) throws e_2;
    
     BigDecimal getAttributeAsDecimal(int index) throws e_2;
    
     boolean getAttributeAsBoolean(int index) throws e_2;
    
     byte[] getAttributeAsBinary(int index) throws e_2;
    
     byte[] getAttributeAsBinary(int index, a_2 v)  throws e_2;
    
     QName getAttributeAsQName(int index) throws e_2;
    
     void getAttributeAs(int index, d_2 tc) throws e_2;

     int getAttributeIndex(String nsURI, String localName);

     /**
      * Bulk readers take a caller-owned array with a start offset and a length, return an int, and
      * throw XMLStreamException rather than e_2.
      */
     int readElementAsIntArray(int[] value, int from, int length)
        throws XMLStreamException;

     int readElementAsLongArray(long[] value, int from, int length)
        throws XMLStreamException;

     int readElementAsFloatArray(float[] value, int from, int length)
        throws XMLStreamException;


     int readElementAsDoubleArray(double[] value, int from, int length)
        throws XMLStreamException;

     int readElementAsArray(c_2 tc)
        throws XMLStreamException;

     int readElementAsBinary(byte[] resultBuffer, int offset, int maxLength)
        throws XMLStreamException;
            
     int readElementAsBinary(byte[] resultBuffer, int offset, int maxLength,
            a_2 v)
        throws XMLStreamException;

    /**
     * Accessor method that returns full prefixed name of the current element.
     */
     String getPrefixedName();

    /**
     * Accessor method that can be used to find out if start element tag
     * was denoted as being self-closing.
     */
     public boolean isEmptyElement();

     void skipElement();
}
