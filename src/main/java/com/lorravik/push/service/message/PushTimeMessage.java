/*
 * Encodes and decodes a start and end time as varint fields 1 and 2. parseFrom fills a fresh
 * instance. Field 2 is left out when endTime is 0, and the size count and writeTo skip it under
 * the same condition.
 */
package com.lorravik.push.service.message;

import com.lorravik.codec.CodedReader;
import com.lorravik.codec.CodedWriter;
import com.lorravik.codec.Message2;
import com.lorravik.codec.WireFormat;
import com.lorravik.codec.WriteException;

public final class PushTimeMessage extends Message2
{

    public PushTimeMessage()
    {
        startTime = 0L;
        endTime = 0L;
        cachedSize = -1;
    }

    public static PushTimeMessage parseFrom(byte abyte0[])
    {
        return (PushTimeMessage)Message2.parseFrom(new PushTimeMessage(), abyte0);
    }


    public final int getSerializedSize()
    {
        int i = super.getSerializedSize();
        i += CodedWriter.computeInt64Size(1, startTime);
        // Skipping a zero endTime loses nothing, because a reader that never sees field 2 keeps
        // the default of 0.
        if(endTime != 0L)
            i += CodedWriter.computeInt64Size(2, endTime);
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
                // Unknown tags are skipped. If skipping fails, parsing stops and returns what was
                // read so far.
                if(!WireFormat.skipField(codedreader, i))
                    return this;
                break;

            case 0: // '\0'
                return this;

            // Tag 8 is (1 << 3) | 0 and tag 16 is (2 << 3) | 0: fields 1 and 2, both varints.
            case 8: // '\b'
                startTime = codedreader.readRawVarint64();
                break;

            case 16: // '\020'
                endTime = codedreader.readRawVarint64();
                break;
            }
        } while(true);
    }

    public final void writeTo(CodedWriter codedwriter)
        throws WriteException
    {
    	codedwriter.writeInt64(1, startTime);
        if(endTime != 0L)
        	codedwriter.writeInt64(2, endTime);
        super.writeTo(codedwriter);
    }

    public long startTime;
    /**
     * Private, so only readFrom can set it; an instance built here always has endTime 0 and writes
     * only startTime.
     */
    private long endTime;
}
