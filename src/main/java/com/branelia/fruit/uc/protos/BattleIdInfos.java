/*
 * Defines a message with an optional DataCtrl at tag 10, a list of ExBattleIdInfo entries at tag
 * 20 and an unsigned count at tag 30, encoded with protostuff, the class serving as its own
 * Schema. Absent fields are null: the getters substitute a new DataCtrl, an empty list or 0
 * without storing them, and writeTo omits them. mergeFrom appends one list element per tag 20 and
 * merges repeated tag 10 data into the existing ctrl. totalCount is stored separately from infos
 * and is not derived from the list size.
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

public final  class BattleIdInfos implements Externalizable, Message<BattleIdInfos>, Schema<BattleIdInfos>
{


    public static Schema<BattleIdInfos> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static BattleIdInfos getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    static final BattleIdInfos DEFAULT_INSTANCE = new BattleIdInfos();

    	
    private DataCtrl ctrl;
    private List<ExBattleIdInfo> infos;
    private Integer totalCount;

    public BattleIdInfos()
    {
        
    }

    // ctrl

    public boolean hasCtrl()
    {
        return ctrl != null;
    }

    public DataCtrl getCtrl()
    {
        // The new DataCtrl is not stored, so changes made to it do not reach the message; setCtrl
        // attaches one.
        return ctrl == null ? new DataCtrl() : ctrl;
    }

    public BattleIdInfos setCtrl(DataCtrl ctrl)
    {
        this.ctrl = ctrl;
        return this;
    }
    // infos

    public boolean hasInfos()
    {
        return infos != null;
    }

    public List<ExBattleIdInfo> getInfosList()
    {
        // The empty list is new on each call and not stored, so adding to it does not change the
        // message; setInfosList attaches a list.
        return infos == null ? new ArrayList<ExBattleIdInfo>() : infos;
    }

    public int getInfosCount()
    {
        return infos == null ? 0 : infos.size();
    }

    public ExBattleIdInfo getInfos(int index)
    {
        // Returns null for any index while infos is absent; otherwise an out-of-range index throws
        // from List.get.
        return infos == null ? null : infos.get(index);
    }

    public BattleIdInfos setInfosList(List<ExBattleIdInfo> infos)
    {
        this.infos = infos;
        return this;
    }
    // totalCount

    public boolean hasTotalCount()
    {
        return totalCount != null;
    }

    public Integer getTotalCount()
    {
        return totalCount == null ? 0 : totalCount;
    }

    public BattleIdInfos setTotalCount(Integer totalCount)
    {
        this.totalCount = totalCount;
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

    public Schema<BattleIdInfos> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public BattleIdInfos newMessage()
    {
        return new BattleIdInfos();
    }

    public Class<BattleIdInfos> typeClass()
    {
        return BattleIdInfos.class;
    }

    public String messageName()
    {
        return BattleIdInfos.class.getSimpleName();
    }

    public String messageFullName()
    {
        return BattleIdInfos.class.getName();
    }

    public boolean isInitialized(BattleIdInfos message)
    {
        return true;
    }

    public void mergeFrom(Input input, BattleIdInfos message) throws IOException
    {
        int number;
        while ((number = input.readFieldNumber(this)) != 0)
        {
            switch(number)
            {
            	case 10:
            		// mergeObject merges into ctrl if it is already set, or builds a new DataCtrl
            		// when it is null.
            		message.ctrl = input.mergeObject(message.ctrl, DataCtrl.getSchema());
                	break;
            	case 20:
            	    // The list is created on the first tag 20, so a message with no entries leaves
            	    // infos null and hasInfos false after reading.
            	    if(message.infos == null)
            	        message.infos = new ArrayList<ExBattleIdInfo>();
                    message.infos.add(input.mergeObject(null,ExBattleIdInfo.getSchema()));
                    break;
            	case 30:
            		message.totalCount = input.readUInt32();
                	break;

                default:
                    // Field numbers other than 10, 20 and 30 are passed to the input's
                    // unknown-field handling, and reading continues.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, BattleIdInfos message) throws IOException
    {
    	
        if(message.ctrl != null)
            output.writeObject(10, message.ctrl, DataCtrl.getSchema(), false);

        if(message.infos != null)
        {
            // Null entries are skipped, so a list of three with one null reads back with two; each
            // entry is its own tag 20 field with the repeated flag set.
            for(ExBattleIdInfo infos : message.infos)
            {
                if(infos != null)
                    output.writeObject(20, infos, ExBattleIdInfo.getSchema(), true);
            }
        }

        if(message.totalCount != null)
            output.writeUInt32(30, message.totalCount, false);

    }

    public String getFieldName(int number)
    {
        // Names are the field numbers as strings, so "30" maps to totalCount's tag; non-numeric
        // names make getFieldNumber throw NumberFormatException.
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }

}
