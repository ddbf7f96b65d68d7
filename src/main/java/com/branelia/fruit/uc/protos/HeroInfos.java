/*
 * Carries a nested DataCtrl, a list of ExHeroInfo entries and a total count, and acts as its own
 * protostuff schema for them. writeTo emits the control object as field 10, each non-null entry as
 * repeated field 20, and the count as field 30. mergeFrom merges the control, appends one entry
 * for each field-20 occurrence, and overwrites the count. Absent fields stay null, and the getters
 * turn null into empty defaults.
 */
package com.branelia.fruit.uc.protos;

import com.dyuproject.protostuff.GraphIOUtil;
import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Message;
import com.dyuproject.protostuff.Output;
import com.dyuproject.protostuff.Schema;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class HeroInfos implements java.io.Externalizable, Message<HeroInfos>, Schema<HeroInfos>
{

    public static Schema<HeroInfos> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static HeroInfos getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Single shared instance used as the schema by getSchema, cachedSchema and the Java
     * serialization hooks.
     */
    static final HeroInfos DEFAULT_INSTANCE = new HeroInfos();

    private DataCtrl ctrl;
    private List<ExHeroInfo> infos;
    private Integer totalCount;

    public HeroInfos()
    {
        
    }

    // getters and setters

    public boolean hasCtrl()
    {
        return ctrl != null;
    }

    public DataCtrl getCtrl()
    {
        // When unset, this returns a fresh DataCtrl that is not stored, so changes made to it are
        // lost; setCtrl attaches one that persists.
        return ctrl == null ? new DataCtrl() :ctrl ;
    }

    public HeroInfos setCtrl(DataCtrl ctrl)
    {
        this.ctrl = ctrl;
        return this;
    }

    public boolean hasInfos()
    {
        return infos != null;
    }

    public List<ExHeroInfo> getInfosList()
    {
        // The empty ArrayList returned when the list is unset is not kept, so adding to it does
        // not add to the message.
        return infos == null ? new ArrayList<ExHeroInfo>() : infos;
    }

    public int getInfosCount()
    {
        return infos == null ? 0 : infos.size();
    }

    public ExHeroInfo getInfos(int index)
    {
        // Returns null when no list is set; with a list, an index outside its bounds throws from
        // List.get.
        return infos == null ? null : infos.get(index);
    }

    public HeroInfos setInfosList(List<ExHeroInfo> infos)
    {
        this.infos = infos;
        return this;
    }

    public boolean hasTotalCount()
    {
        return totalCount != null;
    }

    public Integer getTotalCount()
    {
        return totalCount == null ? 0 : totalCount;
    }

    public HeroInfos setTotalCount(Integer totalCount)
    {
        this.totalCount = totalCount;
        return this;
    }

    // java serialization

    public void readExternal(java.io.ObjectInput in) throws java.io.IOException
    {
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(java.io.ObjectOutput out) throws java.io.IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<HeroInfos> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public HeroInfos newMessage()
    {
        return new HeroInfos();
    }

    public Class<HeroInfos> typeClass()
    {
        return HeroInfos.class;
    }

    public String messageName()
    {
        return HeroInfos.class.getSimpleName();
    }

    public String messageFullName()
    {
        return HeroInfos.class.getName();
    }

    public boolean isInitialized(HeroInfos message)
    {
        return true;
    }

    public void mergeFrom(Input input, HeroInfos message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    // Passing the current ctrl merges the incoming fields into the existing object
                    // instead of replacing it; when ctrl is null, a new one is built from the
                    // schema.
                    message.ctrl = input.mergeObject(message.ctrl, DataCtrl.getSchema());
                    break;

                case 20:
                    // The list is created on the first entry only, so hasInfos stays false for a
                    // message with no field-20 entries.
                    if(message.infos == null)
                        message.infos = new ArrayList<ExHeroInfo>();
                    // Each occurrence adds a new element, so merging into an instance that already
                    // holds entries appends to them. For example, two existing entries plus three
                    // in the stream give five.
                    message.infos.add(input.mergeObject(null, ExHeroInfo.getSchema()));
                    break;

                case 30:
                    message.totalCount = input.readUInt32();
                    break;
                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, HeroInfos message) throws IOException
    {
        if(message.ctrl != null)
             output.writeObject(10, message.ctrl, DataCtrl.getSchema(), false);


        if(message.infos != null)
        {
            for(ExHeroInfo infos : message.infos)
            {
                // Null elements are dropped, so a list of 4 holding one null reads back as 3
                // entries. The true flag marks field 20 as repeated.
                if(infos != null)
                    output.writeObject(20, infos, ExHeroInfo.getSchema(), true);
            }
        }


        // totalCount is written independently of the list, so it need not equal the number of
        // entries written.
        if(message.totalCount != null)
             output.writeUInt32(30, message.totalCount, false);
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
