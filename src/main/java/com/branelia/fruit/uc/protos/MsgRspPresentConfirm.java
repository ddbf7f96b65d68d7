/*
 * Holds the reply to a present confirmation and is also its own protostuff schema. The same class
 * carries the data, reads it from a protostuff Input in mergeFrom and writes it to an Output in
 * writeTo, keyed by field numbers 10 to 60 in steps of ten. Every field stays null until it is set
 * or read, so the has methods can tell absence apart from the defaults the getters return.
 * readExternal and writeExternal send Java serialization through the same two methods, using a
 * length prefix. The shared DEFAULT_INSTANCE serves as the schema, and the schema methods act only
 * on the message passed to them.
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

public final class MsgRspPresentConfirm implements Externalizable, Message<MsgRspPresentConfirm>, Schema<MsgRspPresentConfirm>
{

    public static Schema<MsgRspPresentConfirm> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgRspPresentConfirm getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * One shared object returned by getSchema, getDefaultInstance and cachedSchema, so changing it
     * through its setters changes what every caller of getDefaultInstance sees.
     */
    static final MsgRspPresentConfirm DEFAULT_INSTANCE = new MsgRspPresentConfirm();
    private ReturnInfo sri;
    private ReturnInfo tri;
    private List<BuildingInfo> bis;
    private ManorInfo mi;
    private Integer protectTime;
    private Integer remainCount;

    public MsgRspPresentConfirm()
    {
        
    }

    // getters and setters

    public boolean hasSri()
    {
        return sri != null;
    }

    public ReturnInfo getSri()
    {
        // When absent, this returns a fresh empty ReturnInfo that is not stored, so edits to it
        // are lost; call setSri to attach one.
        return sri == null ? new ReturnInfo() : sri;
    }

    public MsgRspPresentConfirm setSri(ReturnInfo sri)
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

    public MsgRspPresentConfirm setTri(ReturnInfo tri)
    {
        this.tri = tri;
        return this;
    }

    public boolean hasBis()
    {
        return bis != null;
    }
    // building info list
    public List<BuildingInfo> getBisList()
    {
        // An absent list yields a new empty list that is not kept, so adding to it never reaches
        // the message; an existing list is returned itself, so edits to it do.
        return bis == null ? new ArrayList<BuildingInfo>() : bis;
    }
    // building info list
    public int getBisCount()
    {
        return bis == null ? 0 : bis.size();
    }
    // building info list
    public BuildingInfo getBis(int index)
    {
        // Returns null only when no list exists; an index outside an existing list makes List.get
        // throw IndexOutOfBoundsException.
        return bis == null ? null : bis.get(index);
    }
    // building info list
    public MsgRspPresentConfirm setBisList(List<BuildingInfo> bis)
    {
        this.bis = bis;
        return this;
    }

    public boolean hasMi()
    {
        return mi != null;
    }
    // manor info
    public ManorInfo getMi()
    {
        return mi == null ? new ManorInfo() : mi;
    }
    // manor info
    public MsgRspPresentConfirm setMi(ManorInfo mi)
    {
        this.mi = mi;
        return this;
    }

    public boolean hasProtectTime()
    {
        return protectTime != null;
    }

    public Integer getProtectTime()
    {
        // An absent value reads as 0, so only hasProtectTime tells a missing value apart from a
        // stored 0.
        return protectTime == null ? 0 : protectTime;
    }

    public MsgRspPresentConfirm setProtectTime(Integer protectTime)
    {
        this.protectTime = protectTime;
        return this;
    }

    public boolean hasRemainCount()
    {
        return remainCount != null;
    }

    public Integer getRemainCount()
    {
        return remainCount == null ? 0 : remainCount;
    }

    public MsgRspPresentConfirm setRemainCount(Integer remainCount)
    {
        this.remainCount = remainCount;
        return this;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges into this instance, so fields already set stay unless the stream carries them,
        // and building entries are appended to any existing list.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<MsgRspPresentConfirm> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public MsgRspPresentConfirm newMessage()
    {
        return new MsgRspPresentConfirm();
    }

    public Class<MsgRspPresentConfirm> typeClass()
    {
        return MsgRspPresentConfirm.class;
    }

    public String messageName()
    {
        return MsgRspPresentConfirm.class.getSimpleName();
    }

    public String messageFullName()
    {
        return MsgRspPresentConfirm.class.getName();
    }

    /**
     * No field is required, so every message counts as complete.
     */
    public boolean isInitialized(MsgRspPresentConfirm message)
    {
        return true;
    }

    public void mergeFrom(Input input, MsgRspPresentConfirm message) throws IOException
    {
        // Reads field by field until readFieldNumber returns 0, the end marker that case 0 turns
        // into a return.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    // Merges into an existing ReturnInfo instead of replacing it, so two field-10
                    // occurrences in one stream combine into one object.
                    message.sri = input.mergeObject(message.sri, ReturnInfo.getSchema());
                    break;
                case 20:
                    message.tri = input.mergeObject(message.tri, ReturnInfo.getSchema());
                    break;
                case 30:
                    // Each field-30 occurrence is one list element, and the list is created on the
                    // first one; three occurrences give getBisCount() of 3.
                    if(message.bis == null)
                        message.bis = new ArrayList<BuildingInfo>();
                    // Passing null makes mergeObject build a new BuildingInfo for every occurrence
                    // rather than merging into an earlier one.
                    message.bis.add(input.mergeObject(null, BuildingInfo.getSchema()));
                    break;
                case 40:
                    message.mi = input.mergeObject(message.mi, ManorInfo.getSchema());
                    break;
                case 50:
                    // Read as unsigned 32-bit into a Java int, so a wire value of 4294967295 comes
                    // back as -1.
                    message.protectTime = input.readUInt32();
                    break;
                case 60:
                    message.remainCount = input.readInt32();
                    break;
                default:
                    // Field numbers not handled above go to the input's unknown-field handling
                    // instead of being stored.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    /**
     * Writes only the fields that are not null, in field-number order; an unset field is left out,
     * so a reader sees hasX() as false rather than a default.
     */
    public void writeTo(Output output, MsgRspPresentConfirm message) throws IOException
    {
        if(message.sri != null)
             output.writeObject(10, message.sri, ReturnInfo.getSchema(), false);


        if(message.tri != null)
             output.writeObject(20, message.tri, ReturnInfo.getSchema(), false);


        if(message.bis != null)
        {
            for(BuildingInfo bis : message.bis)
            {
                // Null elements are skipped, so a list [a, null, b] is written as two entries and
                // reads back with size 2, with b at index 1.
                if(bis != null)
                    output.writeObject(30, bis, BuildingInfo.getSchema(), true);
            }
        }


        if(message.mi != null)
             output.writeObject(40, message.mi, ManorInfo.getSchema(), false);


        // protectTime goes out unsigned and remainCount signed, matching how mergeFrom reads
        // fields 50 and 60.
        if(message.protectTime != null)
            output.writeUInt32(50, message.protectTime, false);

        if(message.remainCount != null)
            output.writeInt32(60, message.remainCount, false);
    }

    /**
     * Field names are just the numbers as text: 30 maps to "30", and getFieldNumber("30") gives 30
     * back; a non-numeric name makes Integer.parseInt throw NumberFormatException.
     */
    public String getFieldName(int number)
    {
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }
    
}
