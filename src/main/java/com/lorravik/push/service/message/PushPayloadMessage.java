/*
 * Encodes and decodes a push payload of six fields: alias, message text, a 0/1 type, optional
 * extra text, raw bytes and a 64-bit timestamp. parseFrom builds a fresh instance and fills it
 * through readFrom. getSerializedSize and writeTo must skip the same fields, because the size has
 * to match the bytes written.
 */
package com.lorravik.push.service.message;

import com.lorravik.codec.CodedReader;
import com.lorravik.codec.CodedWriter;
import com.lorravik.codec.Message2;
import com.lorravik.codec.WireFormat;
import com.lorravik.codec.WriteException;

public final class PushPayloadMessage extends Message2
{

    public PushPayloadMessage()
    {
        alias = "";
        message = "";
        msgType = 0;
        extra = "";
        payload = WireFormat.EMPTY_BYTES;
        timestamp = 0L;
        cachedSize = -1;
    }

    public static PushPayloadMessage parseFrom(byte abyte0[])
    {
        return (PushPayloadMessage)Message2.parseFrom(new PushPayloadMessage(), abyte0);
    }

    public final int getSerializedSize()
    {
        int i = super.getSerializedSize();
        i += CodedWriter.computeStringSize(1, alias);
        i += CodedWriter.computeStringSize(2, message);
        i += CodedWriter.computeInt32Size(3, msgType);
        // An empty extra is not written at all, so this size rule must match the same test in
        // writeTo.
        if(!extra.equals(""))
            i += CodedWriter.computeStringSize(4, extra);
        i += CodedWriter.computeBytesSize(5, payload);
        i += CodedWriter.computeInt64Size(6, timestamp);
        return i;
    }
    
    
    public final Message2 readFrom(CodedReader codedreader)
    {
        do
        {
            int i = codedreader.readTag();
            switch(i)
            {
            default:
                if(!WireFormat.skipField(codedreader, i))
                    return this;
                break;

            case 0: // '\0'
                return this;

            case 10: // '\n'
                alias = codedreader.readString();
                break;

            // Tag 18 is (2 << 3) | 2, field 2 as a length-prefixed string; tags 34 and 42 follow
            // the same rule for fields 4 and 5.
            case 18: // '\022'
                message = codedreader.readString();
                break;

            // Tag 24 is (3 << 3) | 0, field 3 as a varint.
            case 24: // '\030'
                int j = codedreader.readInt32();
                // Only 0 and 1 are accepted. A value such as 5 is read and dropped, so msgType
                // keeps its earlier value, 0 for a new instance.
                switch(j)
                {
                case 0: // '\0'
                case 1: // '\001'
                    msgType = j;
                    break;
                }
                break;

            case 34: // '"'
                extra = codedreader.readString();
                break;

            case 42: // '*'
                payload = codedreader.readBytes();
                break;

            // Tag 48 is (6 << 3) | 0, field 6 as a varint, read as a full 64-bit value.
            case 48: // '0'
                timestamp = codedreader.readRawVarint64();
                break;
            }
        } while(true);
    }

    public final void writeTo(CodedWriter codedwriter)
        throws WriteException
    {
    	codedwriter.writeString(1, alias);
    	codedwriter.writeString(2, message);
    	codedwriter.writeInt32(3, msgType);
        if(!extra.equals(""))
        	codedwriter.writeString(4, extra);
        codedwriter.writeBytes(5, payload);
        codedwriter.writeInt64(6, timestamp);
        super.writeTo(codedwriter);
    }

    public String alias;
    public String message;
    public int msgType;
    /**
     * Private, so it can only be filled by parsing; the empty default means a new instance writes
     * no field 4.
     */
    private String extra;
    public byte payload[];
    public long timestamp;
}
