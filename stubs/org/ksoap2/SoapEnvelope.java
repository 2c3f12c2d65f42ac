// Stand-in for ksoap2's SoapEnvelope: the SOAP 1.1 version constant and the write/read hooks the transport uses.
package org.ksoap2;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

public abstract class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public final int version;

    protected SoapEnvelope(int version) {
        if (version != VER11) {
            throw new IllegalArgumentException("only SOAP 1.1 (VER11) is supported");
        }
        this.version = version;
    }

    /** The request as a complete SOAP 1.1 envelope document. */
    public abstract String toXml();

    /** Reads a SOAP 1.1 response document; malformed XML gives XmlPullParserException. */
    public abstract void parseResponse(InputStream in) throws IOException, XmlPullParserException;
}
