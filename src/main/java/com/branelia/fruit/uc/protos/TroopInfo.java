/*
 * Wraps a list of ArmInfo entries as a protostuff message that is its own schema. The list stays
 * null until set or until one entry is read, and the accessors treat null as empty. writeTo sends
 * each non-null entry as a separate repeated field 10, and mergeFrom appends one new ArmInfo per
 * field-10 occurrence, so reading into an object that already has entries adds to them.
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

public final class TroopInfo implements Externalizable, Message<TroopInfo>, Schema<TroopInfo>
{

    public static Schema<TroopInfo> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static TroopInfo getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    static final TroopInfo DEFAULT_INSTANCE = new TroopInfo();
    

    private List<ArmInfo> infos;
    
    public TroopInfo()
    {
        
        
    }
    

    public boolean hasInfos()
    {
        return infos != null;
    }
    
    public List<ArmInfo> getInfosList()
    {
        // An unset list yields a new empty ArrayList that is not stored, so adding to it leaves
        // the message unchanged; a set list is returned itself, so edits to it do show.
        return infos == null ? new ArrayList<ArmInfo>() : infos;
    }
    
    public int getInfosCount()
    {
        return infos == null ? 0 : infos.size();
    }
    
    public ArmInfo getInfos(int index)
    {
        // Null when no list is set, whatever the index; with a list, List.get throws
        // IndexOutOfBoundsException for an index outside 0 to size-1.
        return infos == null ? null : infos.get(index);
    }

    public TroopInfo setInfosList(List<ArmInfo> infos)
    {
        // Keeps the caller's list reference, so later changes to that list change what writeTo
        // sends.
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

    public Schema<TroopInfo> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public TroopInfo newMessage()
    {
        return new TroopInfo();
    }

    public Class<TroopInfo> typeClass()
    {
        return TroopInfo.class;
    }

    public String messageName()
    {
        return TroopInfo.class.getSimpleName();
    }

    public String messageFullName()
    {
        return TroopInfo.class.getName();
    }

    public boolean isInitialized(TroopInfo message)
    {
        return true;
    }

    public void mergeFrom(Input input, TroopInfo message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    if(message.infos == null)
                        message.infos = new ArrayList<ArmInfo>();
                    // Passing null makes mergeObject build a fresh ArmInfo, so each occurrence
                    // becomes its own entry; three field-10 records give three entries.
                    message.infos.add(input.mergeObject(null, ArmInfo.getSchema()));
                    break;
                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, TroopInfo message) throws IOException
    {
        if(message.infos != null)
        {
            for(ArmInfo infos : message.infos)
            {
                // Null entries are skipped, so a list [a, null, b] is read back as [a, b].
                if(infos != null)
                    output.writeObject(10, infos, ArmInfo.getSchema(), true);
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
