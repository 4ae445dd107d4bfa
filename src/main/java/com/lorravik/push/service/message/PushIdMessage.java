/*
 * Encodes and decodes a message holding a single pushId string, as field 1 in a tag-prefixed wire
 * format. getSerializedSize and writeTo add the base class's part after this field, so both must
 * list the same fields. pushId starts empty, so writing never meets null.
 */
package com.lorravik.push.service.message;

import com.lorravik.codec.CodedReader;
import com.lorravik.codec.CodedWriter;
import com.lorravik.codec.Message2;
import com.lorravik.codec.WireFormat;
import com.lorravik.codec.WriteException;

public final class PushIdMessage extends Message2
{

    public PushIdMessage()
    {
        pushId = "";
        cachedSize = -1;
    }

    public final int getSerializedSize()
    {
        int i = super.getSerializedSize();
        i += CodedWriter.computeStringSize(1, pushId);
        return i;
    }

    public final Message2 readFrom(CodedReader codedreader)
    {
        do
        {
            // A tag packs field number and wire type as (field << 3) | type; 10 is field 1 with
            // type 2, a length-prefixed string.
            int i = codedreader.readTag();
            switch(i)
            {
            default:
                // Unknown tags are skipped. If skipping fails, parsing stops and returns the
                // fields read so far.
                if(!WireFormat.skipField(codedreader, i))
                    return this;
                break;

            case 0: // '\0'
                return this;

            case 10: // '\n'
                pushId = codedreader.readString();
                break;
            }
        } while(true);
    }

    public final void writeTo(CodedWriter codedwriter)
        throws WriteException
    {
    	codedwriter.writeString(1, pushId);
        super.writeTo(codedwriter);
    }

    public String pushId;
}
