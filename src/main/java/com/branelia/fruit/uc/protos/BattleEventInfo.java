/*
 * Defines a message of six scalar fields and two lists of BattleEventArmInfo, and encodes it with
 * protostuff, the class acting as its own Schema. Each scalar is a nullable wrapper: the has
 * methods test for null, the getters substitute 0 or false, and writeTo skips null fields, so
 * absence survives a round trip. mergeFrom reads tagged fields until field number 0 and appends
 * each tag 70 or 80 entry to its list. readExternal and writeExternal route Java serialization
 * through the same mergeFrom and writeTo via GraphIOUtil.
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

public final  class BattleEventInfo implements Externalizable, Message<BattleEventInfo>, Schema<BattleEventInfo>
{


    public static Schema<BattleEventInfo> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static BattleEventInfo getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Shared instance returned by getSchema, getDefaultInstance and cachedSchema; as the schema it
     * receives the target message as a parameter, so reads and writes act on that message and not
     * on this instance's own fields.
     */
    static final BattleEventInfo DEFAULT_INSTANCE = new BattleEventInfo();

    	
    private Integer sn;
    private Boolean attack;
    private Integer active;
    private Integer passive;
    private Integer event;
    private Integer value;
    private List<BattleEventArmInfo> actives;
    private List<BattleEventArmInfo> passives;

    public BattleEventInfo()
    {
        
    }

    // sn

    public boolean hasSn()
    {
        return sn != null;
    }

    public Integer getSn()
    {
        return sn == null ? 0 : sn;
    }

    public BattleEventInfo setSn(Integer sn)
    {
        this.sn = sn;
        return this;
    }
    // attack

    public boolean hasAttack()
    {
        return attack != null;
    }

    public Boolean getAttack()
    {
        return attack == null ? false : attack;
    }

    public BattleEventInfo setAttack(Boolean attack)
    {
        this.attack = attack;
        return this;
    }
    // active

    public boolean hasActive()
    {
        return active != null;
    }

    public Integer getActive()
    {
        return active == null ? 0 : active;
    }

    public BattleEventInfo setActive(Integer active)
    {
        this.active = active;
        return this;
    }
    // passive

    public boolean hasPassive()
    {
        return passive != null;
    }

    public Integer getPassive()
    {
        return passive == null ? 0 : passive;
    }

    public BattleEventInfo setPassive(Integer passive)
    {
        this.passive = passive;
        return this;
    }
    // event

    public boolean hasEvent()
    {
        return event != null;
    }

    public Integer getEvent()
    {
        return event == null ? 0 : event;
    }

    public BattleEventInfo setEvent(Integer event)
    {
        this.event = event;
        return this;
    }
    // value

    public boolean hasValue()
    {
        return value != null;
    }

    public Integer getValue()
    {
        return value == null ? 0 : value;
    }

    public BattleEventInfo setValue(Integer value)
    {
        this.value = value;
        return this;
    }
    // actives

    public boolean hasActives()
    {
        return actives != null;
    }

    public List<BattleEventArmInfo> getActivesList()
    {
        // When the list is absent, a new empty list is returned but not stored, so elements added
        // to it are lost; setActivesList attaches a list to the message.
        return actives == null ? new ArrayList<BattleEventArmInfo>() : actives;
    }

    public int getActivesCount()
    {
        return actives == null ? 0 : actives.size();
    }

    public BattleEventArmInfo getActives(int index)
    {
        // Returns null for any index while the list is absent; once it is present, an index
        // outside 0..size-1 throws from List.get.
        return actives == null ? null : actives.get(index);
    }

    public BattleEventInfo setActivesList(List<BattleEventArmInfo> actives)
    {
        this.actives = actives;
        return this;
    }
    // passives

    public boolean hasPassives()
    {
        return passives != null;
    }

    public List<BattleEventArmInfo> getPassivesList()
    {
        return passives == null ? new ArrayList<BattleEventArmInfo>() : passives;
    }

    public int getPassivesCount()
    {
        return passives == null ? 0 : passives.size();
    }

    public BattleEventArmInfo getPassives(int index)
    {
        return passives == null ? null : passives.get(index);
    }

    public BattleEventInfo setPassivesList(List<BattleEventArmInfo> passives)
    {
        this.passives = passives;
        return this;
    }
    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Reads a length-prefixed message from the stream and merges it into this instance, so
        // fields the stream does not carry keep their current values.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<BattleEventInfo> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public BattleEventInfo newMessage()
    {
        return new BattleEventInfo();
    }

    public Class<BattleEventInfo> typeClass()
    {
        return BattleEventInfo.class;
    }

    public String messageName()
    {
        return BattleEventInfo.class.getSimpleName();
    }

    public String messageFullName()
    {
        return BattleEventInfo.class.getName();
    }

    public boolean isInitialized(BattleEventInfo message)
    {
        return true;
    }

    public void mergeFrom(Input input, BattleEventInfo message) throws IOException
    {
        int number;
        // readFieldNumber yields 0 at the end of the message, which ends the loop; each tag here
        // must match the number writeTo uses for the same field.
        while ((number = input.readFieldNumber(this)) != 0)
        {
            switch(number)
            {
            	case 10:
            		// readUInt32 returns a Java int, so an unsigned wire value above 2147483647,
            		// such as 3000000000, arrives as -1294967296.
            		message.sn = input.readUInt32();
                	break;
            	case 20:
            		message.attack = input.readBool();
                	break;
            	case 30:
            		message.active = input.readUInt32();
                	break;
            	case 40:
            		message.passive = input.readUInt32();
                	break;
            	case 50:
            		message.event = input.readUInt32();
                	break;
            	case 60:
            		// value is the only scalar read as a signed int32, matching writeInt32 for tag
            		// 60 in writeTo.
            		message.value = input.readInt32();
                	break;
            	case 70:
            	    // The list is created on the first tag 70, so a message without that tag
            	    // leaves actives null and hasActives false.
            	    if(message.actives == null)
            	        message.actives = new ArrayList<BattleEventArmInfo>();
                    // Each occurrence of tag 70 adds one element; passing null makes mergeObject
                    // build a fresh BattleEventArmInfo rather than merge into an existing one.
                    message.actives.add(input.mergeObject(null,BattleEventArmInfo.getSchema()));
                    break;
            	case 80:
            	    if(message.passives == null)
            	        message.passives = new ArrayList<BattleEventArmInfo>();
                    message.passives.add(input.mergeObject(null,BattleEventArmInfo.getSchema()));
                    break;

                default:
                    // Field numbers not listed above go to the input's unknown-field handling
                    // instead of ending the read.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, BattleEventInfo message) throws IOException
    {
    	
        if(message.sn != null)
            output.writeUInt32(10, message.sn, false);

        if(message.attack != null)
            output.writeBool(20, message.attack, false);

        if(message.active != null)
            output.writeUInt32(30, message.active, false);

        if(message.passive != null)
            output.writeUInt32(40, message.passive, false);

        if(message.event != null)
            output.writeUInt32(50, message.event, false);

        if(message.value != null)
            output.writeInt32(60, message.value, false);

        // Each non-null element is written as its own tag 70 field with the repeated flag set;
        // null elements are dropped, so a list [a, null, b] reads back as [a, b].
        if(message.actives != null)
        {
            for(BattleEventArmInfo actives : message.actives)
            {
                if(actives != null)
                    output.writeObject(70, actives, BattleEventArmInfo.getSchema(), true);
            }
        }

        if(message.passives != null)
        {
            for(BattleEventArmInfo passives : message.passives)
            {
                if(passives != null)
                    output.writeObject(80, passives, BattleEventArmInfo.getSchema(), true);
            }
        }

    }

    public String getFieldName(int number)
    {
        // Field names are the decimal field numbers, so getFieldName(30) gives "30";
        // getFieldNumber accepts only such strings and throws NumberFormatException from
        // Integer.parseInt on any other name.
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }

}
