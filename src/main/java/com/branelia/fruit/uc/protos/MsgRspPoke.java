/*
 * Holds a response made of two ReturnInfo records, a list of building records, a manor record and
 * two counters, and serves as its own protostuff schema for them. mergeFrom and writeTo share tags
 * 10 to 60 in steps of ten; the nested records under 10, 20 and 40 merge into any value already
 * held, while each tag 30 adds one building. Unset fields stay null, the has methods report that,
 * and the getters fill in empty records, empty lists or 0. Java serialization reuses the same two
 * methods through the delimited graph helpers.
 */
package com.branelia.fruit.uc.protos;

import com.dyuproject.protostuff.GraphIOUtil;
import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Message;
import com.dyuproject.protostuff.Output;
import com.dyuproject.protostuff.Schema;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;

public final class MsgRspPoke implements Externalizable, Message<MsgRspPoke>, Schema<MsgRspPoke>
{

    public static Schema<MsgRspPoke> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgRspPoke getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Shared as both schema and default message, so setters called on it change what every later
     * caller of getDefaultInstance sees.
     */
    static final MsgRspPoke DEFAULT_INSTANCE = new MsgRspPoke();

    private ReturnInfo sri;
    private ReturnInfo tri;
    private List<BuildingInfo> bis;
    private ManorInfo mi;
    private Integer protectTime;
    private Integer remainCount;

    public MsgRspPoke()
    {

    }

    public boolean hasSri()
    {
        return sri != null;
    }

    public ReturnInfo getSri()
    {
        // With sri unset each call builds a new empty ReturnInfo that is not kept, so edits to it
        // are lost; getTri and getMi behave the same way.
        return sri == null ? new ReturnInfo() : sri;
    }

    public MsgRspPoke setSri(ReturnInfo sri)
    {
        this.sri = sri;
        return this;
    }

    public boolean hasTri()
    {
        return tri != null;
    }

    public ReturnInfo getTri()
    {
        return tri == null ? new ReturnInfo() : tri;
    }

    public MsgRspPoke setTri(ReturnInfo tri)
    {
        this.tri = tri;
        return this;
    }

    /**
     * <pre>
     * 建筑信息
     * </pre>
     */
    public boolean hasBis()
    {
        return bis != null;
    }

    /**
     * <pre>
     * 建筑信息
     * </pre>
     */
    public List<BuildingInfo> getBisList()
    {
        return bis == null ? new ArrayList<BuildingInfo>() : bis;
    }

    public int getBisCount()
    {
        return bis == null ? 0 : bis.size();
    }

    public BuildingInfo getBis(int index)
    {
        // Gives null for any index while bis is unset; once set, List.get throws
        // IndexOutOfBoundsException for an index outside the list.
        return bis == null ? null : bis.get(index);
    }

    /**
     * <pre>
     * 建筑信息
     * </pre>
     */
    public MsgRspPoke setBisList(List<BuildingInfo> bis)
    {
        this.bis = bis;
        return this;
    }

    /**
     * <pre>
     * 庄园信息
     * </pre>
     */
    public boolean hasMi()
    {
        return mi != null;
    }

    /**
     * <pre>
     * 庄园信息
     * </pre>
     */
    public ManorInfo getMi()
    {
        return mi == null ? new ManorInfo() : mi;
    }

    /**
     * <pre>
     * 庄园信息
     * </pre>
     */
    public MsgRspPoke setMi(ManorInfo mi)
    {
        this.mi = mi;
        return this;
    }

    /**
     * <pre>
     * 保护时间
     * </pre>
     */
    public boolean hasProtectTime()
    {
        return protectTime != null;
    }

    /**
     * <pre>
     * 保护时间
     * </pre>
     */
    public Integer getProtectTime()
    {
        return protectTime == null ? 0 : protectTime;
    }

    /**
     * <pre>
     * 保护时间
     * </pre>
     */
    public MsgRspPoke setProtectTime(Integer protectTime)
    {
        this.protectTime = protectTime;
        return this;
    }

    /**
     * <pre>
     * 剩余次数
     * </pre>
     */
    public boolean hasRemainCount()
    {
        return remainCount != null;
    }

    /**
     * <pre>
     * 剩余次数
     * </pre>
     */
    public Integer getRemainCount()
    {
        return remainCount == null ? 0 : remainCount;
    }

    /**
     * <pre>
     * 剩余次数
     * </pre>
     */
    public MsgRspPoke setRemainCount(Integer remainCount)
    {
        this.remainCount = remainCount;
        return this;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<MsgRspPoke> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public MsgRspPoke newMessage()
    {
        return new MsgRspPoke();
    }

    public Class<MsgRspPoke> typeClass()
    {
        return MsgRspPoke.class;
    }

    public String messageName()
    {
        return MsgRspPoke.class.getSimpleName();
    }

    public String messageFullName()
    {
        return MsgRspPoke.class.getName();
    }

    public boolean isInitialized(MsgRspPoke message)
    {
        return true;
    }

    public void mergeFrom(Input input, MsgRspPoke message) throws IOException
    {
        for (int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch (number)
            {
                case 0:
                    return;
                case 10:
                    // Merging into the held record means a repeated tag 10 updates the same
                    // ReturnInfo; tri and mi below follow the same rule.
                    message.sri = input.mergeObject(message.sri, ReturnInfo.getSchema());
                    break;

                case 20:
                    message.tri = input.mergeObject(message.tri, ReturnInfo.getSchema());
                    break;

                case 30:
                    // Each tag 30 adds one new BuildingInfo, creating the list on the first, so
                    // merging into a message that already has buildings appends to them.
                    if (message.bis == null)
                        message.bis = new ArrayList<BuildingInfo>();
                    message.bis.add(input.mergeObject(null, BuildingInfo.getSchema()));
                    break;

                case 40:
                    message.mi = input.mergeObject(message.mi, ManorInfo.getSchema());
                    break;

                case 50:
                    // protectTime is unsigned on the wire but lands in a Java int, so 4294967295
                    // reads as -1; remainCount below is signed instead.
                    message.protectTime = input.readUInt32();
                    break;
                case 60:
                    message.remainCount = input.readInt32();
                    break;
                // Tags outside 10 to 60 go to handleUnknownField rather than stopping the read.
                default:
                    input.handleUnknownField(number, this);
            }
        }
    }

    public void writeTo(Output output, MsgRspPoke message) throws IOException
    {
        if (message.sri != null)
            output.writeObject(10, message.sri, ReturnInfo.getSchema(), false);

        if (message.tri != null)
            output.writeObject(20, message.tri, ReturnInfo.getSchema(), false);

        // Null buildings are skipped, so [a, null, b] reads back as [a, b]; an empty list writes
        // no tag 30 and reads back as null, leaving hasBis false.
        if (message.bis != null)
        {
            for (BuildingInfo bis : message.bis)
            {
                if (bis != null)
                    output.writeObject(30, bis, BuildingInfo.getSchema(), true);
            }
        }

        if (message.mi != null)
            output.writeObject(40, message.mi, ManorInfo.getSchema(), false);

        if (message.protectTime != null)
            output.writeUInt32(50, message.protectTime, false);
        // Written with the signed encoding that readInt32 in mergeFrom expects, so a negative
        // count such as -1 round-trips unchanged.
        if (message.remainCount != null)
            output.writeInt32(60, message.remainCount, false);
    }

    public String getFieldName(int number)
    {
        return Integer.toString(number);
    }

    /**
     * Names are the decimal tags, so "60" gives 60; a non-numeric name makes parseInt throw
     * NumberFormatException.
     */
    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }
}
