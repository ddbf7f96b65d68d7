/*
 * Holds a query result made of a data-type enum, a total count and three optional lists of nested
 * records, and serves as its own protostuff schema for reading and writing them. mergeFrom and
 * writeTo agree on tags 10 and 20 for the scalars and 30, 40 and 50 for the lists, each list
 * element travelling as its own occurrence of the tag. Unset fields stay null, so the has methods
 * report presence while the getters substitute defaults. Java serialization passes through the
 * same two methods via the delimited graph helpers.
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

public final class MsgRspPlayerStaticUserDataQuery implements Externalizable, Message<MsgRspPlayerStaticUserDataQuery>, Schema<MsgRspPlayerStaticUserDataQuery>
{

    public static Schema<MsgRspPlayerStaticUserDataQuery> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgRspPlayerStaticUserDataQuery getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returned both as the schema and as the default message, so setting fields on it changes what
     * every later caller of getDefaultInstance sees.
     */
    static final MsgRspPlayerStaticUserDataQuery DEFAULT_INSTANCE = new MsgRspPlayerStaticUserDataQuery();

    private StaticUserDataType dataType;
    private Integer total;
    private List<FootInfo> footInfos;
    private List<HarvestInfo> harvestInfos;
    private List<LogInfo> logInfos;

    public MsgRspPlayerStaticUserDataQuery()
    {

    }

    /**
     * <pre>
     * 数据类型
     * </pre>
     */
    public boolean hasDataType()
    {
        return dataType != null;
    }

    /**
     * <pre>
     * 数据类型
     * </pre>
     */
    public StaticUserDataType getDataType()
    {
        // An unset type reads as STATIC_USER_DATA_TYPE_FOOT, the same as one explicitly set to it,
        // so only hasDataType can tell them apart.
        return dataType == null ? StaticUserDataType.STATIC_USER_DATA_TYPE_FOOT : dataType;
    }

    /**
     * <pre>
     * 数据类型
     * </pre>
     */
    public MsgRspPlayerStaticUserDataQuery setDataType(StaticUserDataType dataType)
    {
        this.dataType = dataType;
        return this;
    }

    /**
     * <pre>
     * 总数量
     * </pre>
     */
    public boolean hasTotal()
    {
        return total != null;
    }

    /**
     * <pre>
     * 总数量
     * </pre>
     */
    public Integer getTotal()
    {
        // An unset total returns 0, indistinguishable from a sent 0 except through hasTotal.
        return total == null ? 0 : total;
    }

    /**
     * <pre>
     * 总数量
     * </pre>
     */
    public MsgRspPlayerStaticUserDataQuery setTotal(Integer total)
    {
        this.total = total;
        return this;
    }

    /**
     * <pre>
     * 足迹信息
     * </pre>
     */
    public boolean hasFootInfos()
    {
        return footInfos != null;
    }
    public List<FootInfo> getFootInfosList()
    {
        // With no list yet, each call returns a new empty list that is not stored, so adding to it
        // changes nothing here; attach a list with setFootInfosList first. The harvest and log
        // getters below behave the same way.
        return footInfos == null ? new ArrayList<FootInfo>() : footInfos;
    }

    public int getFootInfosCount()
    {
        return footInfos == null ? 0 : footInfos.size();
    }

    public FootInfo getFootInfos(int index)
    {
        // Returns null for any index while the list is unset; once set, an index outside the list
        // makes List.get throw IndexOutOfBoundsException.
        return footInfos == null ? null : footInfos.get(index);
    }

    /**
     * <pre>
     * 足迹信息
     * </pre>
     */
    public MsgRspPlayerStaticUserDataQuery setFootInfosList(List<FootInfo> footInfos)
    {
        this.footInfos = footInfos;
        return this;
    }

    /**
     * <pre>
     * 采集统计
     * </pre>
     */
    public boolean hasHarvestInfos()
    {
        return harvestInfos != null;
    }
    public List<HarvestInfo> getHarvestInfosList()
    {
        return harvestInfos == null ? new ArrayList<HarvestInfo>() : harvestInfos;
    }

    public int getHarvestInfosCount()
    {
        return harvestInfos == null ? 0 : harvestInfos.size();
    }

    public HarvestInfo getHarvestInfos(int index)
    {
        return harvestInfos == null ? null : harvestInfos.get(index);
    }

    /**
     * <pre>
     * 采集统计
     * </pre>
     */
    public MsgRspPlayerStaticUserDataQuery setHarvestInfosList(List<HarvestInfo> harvestInfos)
    {
        this.harvestInfos = harvestInfos;
        return this;
    }

    /**
     * <pre>
     * 日志信息
     * </pre>
     */
    public boolean hasLogInfos()
    {
        return logInfos != null;
    }
    public List<LogInfo> getLogInfosList()
    {
        return logInfos == null ? new ArrayList<LogInfo>() : logInfos;
    }

    public int getLogInfosCount()
    {
        return logInfos == null ? 0 : logInfos.size();
    }

    public LogInfo getLogInfos(int index)
    {
        return logInfos == null ? null : logInfos.get(index);
    }

    /**
     * <pre>
     * 日志信息
     * </pre>
     */
    public MsgRspPlayerStaticUserDataQuery setLogInfosList(List<LogInfo> logInfos)
    {
        this.logInfos = logInfos;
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

    public Schema<MsgRspPlayerStaticUserDataQuery> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public MsgRspPlayerStaticUserDataQuery newMessage()
    {
        return new MsgRspPlayerStaticUserDataQuery();
    }

    public Class<MsgRspPlayerStaticUserDataQuery> typeClass()
    {
        return MsgRspPlayerStaticUserDataQuery.class;
    }

    public String messageName()
    {
        return MsgRspPlayerStaticUserDataQuery.class.getSimpleName();
    }

    public String messageFullName()
    {
        return MsgRspPlayerStaticUserDataQuery.class.getName();
    }

    public boolean isInitialized(MsgRspPlayerStaticUserDataQuery message)
    {
        return true;
    }

    public void mergeFrom(Input input, MsgRspPlayerStaticUserDataQuery message) throws IOException
    {
        for (int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch (number)
            {
                case 0:
                    return;
                case 10:
                    message.dataType = StaticUserDataType.valueOf(input.readEnum());
                    break;
                case 20:
                    // Read as unsigned 32-bit into a Java int, so a wire value of 4294967295
                    // arrives as -1.
                    message.total = input.readUInt32();
                    break;

                case 30:
                    // Each tag 30 on the wire is one element, so the list is created on the first
                    // one and later ones append; merging into a message that already holds a list
                    // extends it rather than replacing it.
                    if(message.footInfos == null)
                        message.footInfos = new ArrayList<FootInfo>();
                    // Passing null makes the input build a fresh FootInfo for every occurrence
                    // instead of merging into a previous element.
                    message.footInfos.add(input.mergeObject(null, FootInfo.getSchema()));
                    break;

                case 40:
                    if(message.harvestInfos == null)
                        message.harvestInfos = new ArrayList<HarvestInfo>();
                    message.harvestInfos.add(input.mergeObject(null, HarvestInfo.getSchema()));
                    break;

                case 50:
                    if(message.logInfos == null)
                        message.logInfos = new ArrayList<LogInfo>();
                    message.logInfos.add(input.mergeObject(null, LogInfo.getSchema()));
                    break;

                default:
                    input.handleUnknownField(number, this);
            }
        }
    }

    public void writeTo(Output output, MsgRspPlayerStaticUserDataQuery message) throws IOException
    {
        // The enum's number field is what goes on the wire, and mergeFrom turns it back through
        // StaticUserDataType.valueOf.
        if (message.dataType != null)
             output.writeEnum(10, message.dataType.number, false);
        if (message.total != null)
            output.writeUInt32(20, message.total, false);

        // Null elements are skipped, so a list [a, null, b] comes back as [a, b] with count 2; an
        // empty list writes no tag and comes back as null, making hasFootInfos false.
        if(message.footInfos != null){
            // Every element is written as a separate tag 30 with the repeated flag set to true.
            for(FootInfo footInfos : message.footInfos){
                if(footInfos != null)
                    output.writeObject(30, footInfos, FootInfo.getSchema(), true);
            }
        }

        // Same rule for harvest records under tag 40: nulls are dropped and an empty list is
        // omitted.
        if(message.harvestInfos != null){
            for(HarvestInfo harvestInfos : message.harvestInfos){
                if(harvestInfos != null)
                    output.writeObject(40, harvestInfos, HarvestInfo.getSchema(), true);
            }
        }

        // Same rule again for log records under tag 50.
        if(message.logInfos != null){
            for(LogInfo logInfos : message.logInfos){
                if(logInfos != null)
                    output.writeObject(50, logInfos, LogInfo.getSchema(), true);
            }
        }

    }

    public String getFieldName(int number)
    {
        return Integer.toString(number);
    }

    /**
     * Field names are the decimal tags, so "30" maps to 30; a non-numeric name makes parseInt
     * throw NumberFormatException.
     */
    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }
}
