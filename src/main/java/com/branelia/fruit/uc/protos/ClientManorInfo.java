/*
 * Holds two repeated nested lists, effect records under tag 10 and brief building records under
 * tag 20, and serializes them with protostuff, with the class as its own Schema. mergeFrom decodes
 * each tag as one nested message through the element type's schema and appends it, creating the
 * list on first use. writeTo emits one tagged entry per non-null element. An unset list stays
 * null, which hasEffects and hasInfos report, while the count and list getters treat it as empty.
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

public final class ClientManorInfo implements Externalizable, Message<ClientManorInfo>, Schema<ClientManorInfo>{

    public static Schema<ClientManorInfo> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static ClientManorInfo getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * This shared instance is the schema from getSchema and cachedSchema and the object returned
     * by getDefaultInstance, so setting its lists affects every caller.
     */
    static final ClientManorInfo DEFAULT_INSTANCE = new ClientManorInfo();

        
    private List<ManorEffect> effects;
    private List<BriefBuildingInfo> infos;

    public ClientManorInfo()
    {
        
    }

    // effects

    public boolean hasEffects()
    {
        return effects != null;
    }

    /**
     * An unset list yields a new empty list that is not kept, so adding to it leaves the message
     * unchanged. A set list is returned as is, and edits to it reach writeTo.
     */
    public List<ManorEffect> getEffectsList()
    {
        return effects == null ? new ArrayList<ManorEffect>() : effects;
    }

    public int getEffectsCount()
    {
        return effects == null ? 0 : effects.size();
    }

    public ManorEffect getEffects(int index)
    {
        // Null comes back only when no list is set. Otherwise an index past the end throws from
        // List.get.
        return effects == null ? null : effects.get(index);
    }

    public ClientManorInfo setEffectsList(List<ManorEffect> effects)
    {
        this.effects = effects;
        return this;
    }

    // infos

    public boolean hasInfos()
    {
        return infos != null;
    }

    public List<BriefBuildingInfo> getInfosList()
    {
        return infos == null ? new ArrayList<BriefBuildingInfo>() : infos;
    }

    public int getInfosCount()
    {
        return infos == null ? 0 : infos.size();
    }

    public BriefBuildingInfo getInfos(int index)
    {
        return infos == null ? null : infos.get(index);
    }

    public ClientManorInfo setInfosList(List<BriefBuildingInfo> infos)
    {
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

    public Schema<ClientManorInfo> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public ClientManorInfo newMessage()
    {
        return new ClientManorInfo();
    }

    public Class<ClientManorInfo> typeClass()
    {
        return ClientManorInfo.class;
    }

    public String messageName()
    {
        return ClientManorInfo.class.getSimpleName();
    }

    public String messageFullName()
    {
        return ClientManorInfo.class.getName();
    }

    public boolean isInitialized(ClientManorInfo message)
    {
        return true;
    }

    public void mergeFrom(Input input, ClientManorInfo message) throws IOException
    {
        // Tag 0 ends the loop. Because lists only grow here, merging the same input twice into one
        // message doubles every list.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    if(message.effects == null)
                        message.effects = new ArrayList<ManorEffect>();
                    // Null as the target makes the nested schema build a fresh ManorEffect for
                    // each entry.
                    message.effects.add(input.mergeObject(null, ManorEffect.getSchema()));

                    break;
                case 20:
                    if(message.infos == null)
                        message.infos = new ArrayList<BriefBuildingInfo>();
                    message.infos.add(input.mergeObject(null, BriefBuildingInfo.getSchema()));

                    break;
                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, ClientManorInfo message) throws IOException
    {
        if(message.effects != null)
        {
            for(ManorEffect effects : message.effects)
            {
                // Null elements are dropped, so a list of two effects and one null encodes as two
                // tag-10 entries.
                if(effects != null)
                    output.writeObject(10, effects, ManorEffect.getSchema(), true);
            }
        }

        if(message.infos != null)
        {
            for(BriefBuildingInfo infos : message.infos)
            {
                if(infos != null)
                    output.writeObject(20, infos, BriefBuildingInfo.getSchema(), true);
            }
        }
    }

    public String getFieldName(int number)
    {
        return Integer.toString(number);
    }

    /**
     * Field names are numeric text parsed straight back, so a name such as effects throws
     * NumberFormatException.
     */
    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }
    
}
