package com.lorravik.push.service.message;

import java.io.Serializable;

/**
 * Holds one pushed record's id, creation time, type and content for Java serialization. toString
 * prints them as id, ct, tp and d.
 */
public final class PushRecord implements Serializable
{

    public PushRecord()
    {
    }

    public final String toString()
    {
        return (new StringBuilder("{'id'=")).append(messageId).append(", 'ct'=").append(createTime).append(". 'tp'=").append(type).append(", 'd'=").append(content).append("}").toString();
    }

    public long createTime;
    public String messageId;
    public String content;
    public int type;
}
