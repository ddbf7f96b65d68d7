/*
 * Pairs an optional DataCtrl, field 10, with a list of ExSkillInfo entries, each written as its
 * own field 20, and is its own protostuff schema. Reading appends one list element per field-20
 * occurrence, and writing emits one field per non-null element. Java serialization passes through
 * GraphIOUtil to the same two methods.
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

public final class SkillInfos implements Externalizable, Message<SkillInfos>, Schema<SkillInfos>
{

    /**
     * Returned by getSchema, getDefaultInstance and cachedSchema alike. Setters called on it
     * change the default seen everywhere.
     */
    static final SkillInfos DEFAULT_INSTANCE = new SkillInfos();
    
    public static Schema<SkillInfos> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static SkillInfos getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }
    
    
    public SkillInfos(){

    }
    
    private DataCtrl ctrl;
    private List<ExSkillInfo> infos;

    // getters and setters
    
    // ctrl

    public boolean hasCtrl()
    {
        return ctrl != null;
    }

    public DataCtrl getCtrl()
    {
        return ctrl == null ? new DataCtrl() : ctrl;
    }
    
    public SkillInfos setCtrl(DataCtrl ctrl)
    {
        this.ctrl = ctrl;
        return this;
    }

    // infos

    public boolean hasInfos()
    {
        return infos != null;
    }

    public List<ExSkillInfo> getInfosList()
    {
        // With no list set, this hands back a new empty ArrayList that is not stored, so additions
        // to it never reach this message.
        return infos == null ? new ArrayList<ExSkillInfo>() : infos;
    }

    public int getInfosCount()
    {
        return infos == null ? 0 : infos.size();
    }

    public ExSkillInfo getInfos(int index)
    {
        // Gives null when the list is absent, whatever the index. With a list, an index outside
        // its range throws from List.get.
        return infos == null ? null : infos.get(index);
    }

    public SkillInfos setInfosList(List<ExSkillInfo> infos)
    {
        // Stores the caller's list itself, so later edits to that list change what writeTo sends.
        this.infos = infos;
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

    public Schema<SkillInfos> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public SkillInfos newMessage()
    {
        return new SkillInfos();
    }

    public Class<SkillInfos> typeClass()
    {
        return SkillInfos.class;
    }

    public String messageName()
    {
        return SkillInfos.class.getSimpleName();
    }

    public String messageFullName()
    {
        return SkillInfos.class.getName();
    }

    public boolean isInitialized(SkillInfos message)
    {
        return true;
    }

    public void mergeFrom(Input input, SkillInfos message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                	message.ctrl = input.mergeObject(message.ctrl, DataCtrl.getSchema());
                    break;
                case 20:
					// Created on the first element. When merging into a message that already holds
					// entries, new ones are appended after them.
					if(message.infos==null){
						message.infos = new ArrayList<ExSkillInfo>();
					}
					// Passing null makes mergeObject create a fresh ExSkillInfo for every element.
					message.infos.add(input.mergeObject(null, ExSkillInfo.getSchema()));
					break;
                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, SkillInfos message) throws IOException
    {
        // Field numbers here are 10 and 20, not the 1 and 2 used by SiteInfos, so bytes must be
        // read back with the same class that wrote them.
        if(message.ctrl != null)
             output.writeObject(10, message.ctrl, DataCtrl.getSchema(), false);

        if(message.infos != null)
        {
            for(ExSkillInfo infos : message.infos)
            {
                // Null elements are skipped, so [a, null] is written as one field 20 and reads
                // back as a one-element list.
                if(infos != null)
                    output.writeObject(20, infos, ExSkillInfo.getSchema(), true);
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
