/*
 * Carries a purchase response made of a ReturnInfo, a ManorInfo and a list of BuildingInfo
 * entries, each serialized through that type's schema. The class is its own protostuff schema.
 * mergeFrom builds the fields from numbers 10, 20 and 30, and writeTo emits them back, skipping
 * unset parts. The list is the one repeated field: each field 30 on the wire adds one element, and
 * writeTo emits one field 30 per non-null element.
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

public final class MsgManorBuyRsp implements Externalizable,
        Message<MsgManorBuyRsp>, Schema<MsgManorBuyRsp>
{

    public static Schema<MsgManorBuyRsp> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgManorBuyRsp getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    static final MsgManorBuyRsp DEFAULT_INSTANCE = new MsgManorBuyRsp();

    private ReturnInfo ri;
    private ManorInfo mi;
    private List<BuildingInfo> bis;

    public MsgManorBuyRsp()
    {

    }

    // ri

    public boolean hasRi()
    {
        return ri != null;
    }

    public ReturnInfo getRi()
    {
        // When unset, each call returns a new ReturnInfo that is not stored, so edits to it do not
        // reach this message.
        return ri == null ? new ReturnInfo() : ri;
    }

    public MsgManorBuyRsp setRi(ReturnInfo ri)
    {
        this.ri = ri;
        return this;
    }

    // mi

    public boolean hasMi()
    {
        return mi != null;
    }

    public ManorInfo getMi()
    {
        // Like getRi, this returns an unstored ManorInfo when the field is unset.
        return mi == null ? new ManorInfo() : mi;
    }

    public MsgManorBuyRsp setMi(ManorInfo mi)
    {
        this.mi = mi;
        return this;
    }

    // bis

    public boolean hasBis()
    {
        return bis != null;
    }

    public List<BuildingInfo> getBisList()
    {
        // When unset, this returns a new empty list that is not kept, so adding to it leaves the
        // message unchanged; setBisList stores a list.
        return bis == null ? new ArrayList<BuildingInfo>() : bis;
    }

    public int getBisCount()
    {
        return bis == null ? 0 : bis.size();
    }

    public BuildingInfo getBis(int index)
    {
        // Returns null when the list is unset; otherwise List.get applies, so an index out of
        // range throws IndexOutOfBoundsException.
        return bis == null ? null : bis.get(index);
    }

    /**
     * Stores the caller's list object itself, so later changes to that list show up in this
     * message.
     */
    public MsgManorBuyRsp setBisList(List<BuildingInfo> bis)
    {
        this.bis = bis;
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

    public Schema<MsgManorBuyRsp> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public MsgManorBuyRsp newMessage()
    {
        return new MsgManorBuyRsp();
    }

    public Class<MsgManorBuyRsp> typeClass()
    {
        return MsgManorBuyRsp.class;
    }

    public String messageName()
    {
        return MsgManorBuyRsp.class.getSimpleName();
    }

    public String messageFullName()
    {
        return MsgManorBuyRsp.class.getName();
    }

    public boolean isInitialized(MsgManorBuyRsp message)
    {
        return true;
    }

    public void mergeFrom(Input input, MsgManorBuyRsp message)
            throws IOException
    {
        for (int number = input.readFieldNumber(this);; number = input
                .readFieldNumber(this))
        {
            switch (number)
            {
                case 0:
                    return;
                case 10:
                    // mergeObject merges into an existing ReturnInfo or creates one when it is
                    // null.
                    message.ri = input.mergeObject(message.ri, ReturnInfo.getSchema());
                    break;
                case 20:
                    message.mi = input.mergeObject(message.mi, ManorInfo.getSchema());
                    break;
                case 30:
                    // The list is created on the first field 30, so a message with no buildings
                    // keeps bis null and hasBis false; merging into a message that already has a
                    // list appends to it.
                    if (message.bis == null)
                        message.bis = new ArrayList<BuildingInfo>();
                    // Each element is parsed into a fresh object because the target is null, so
                    // entries never merge; three field-30 entries give a list of three.
                    message.bis.add(input.mergeObject(null, BuildingInfo.getSchema()));
                    break;
                default:
                    input.handleUnknownField(number, this);
            }
        }
    }

    public void writeTo(Output output, MsgManorBuyRsp message) throws IOException
    {
        if (message.ri != null)
            output.writeObject(10, message.ri, ReturnInfo.getSchema(), false);

        if (message.mi != null)
            output.writeObject(20, message.mi, ManorInfo.getSchema(), false);

        if (message.bis != null)
        {
            // Null elements are skipped, so the list [a, null, b] is written as two entries and
            // reads back with size 2; true marks the field as repeated.
            for (BuildingInfo bis : message.bis)
            {
                if (bis != null)
                    output.writeObject(30, bis, BuildingInfo.getSchema(), true);
            }
        }
    }

    public String getFieldName(int number)
    {
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }

}
