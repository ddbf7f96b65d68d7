/*
 * Pairs an optional DataCtrl with a list of ExSiteInfo entries and is its own protostuff schema.
 * On the wire the DataCtrl is field 1 and each list element is a separate field 2. Reading
 * therefore rebuilds the list one element per occurrence, and writing emits one field per non-null
 * element. Java serialization goes through GraphIOUtil to the same mergeFrom and writeTo.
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

public final class SiteInfos implements Externalizable, Message<SiteInfos>, Schema<SiteInfos>
{

    /**
     * Shared by getSchema, getDefaultInstance and cachedSchema. Because it is a mutable message,
     * setting ctrl or infos on it changes the default for every caller.
     */
    static final SiteInfos DEFAULT_INSTANCE = new SiteInfos();
    
    public static Schema<SiteInfos> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static SiteInfos getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }
    
    
    public SiteInfos(){

    }
    
    private DataCtrl ctrl;
    private List<ExSiteInfo> infos;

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
    
    public SiteInfos setCtrl(DataCtrl ctrl)
    {
        this.ctrl = ctrl;
        return this;
    }

    // infos

    public boolean hasInfos()
    {
        return infos != null;
    }

    public List<ExSiteInfo> getInfosList()
    {
        // An absent list yields a new empty ArrayList that is not kept, so adding to it leaves
        // this message unchanged; call setInfosList to attach a list.
        return infos == null ? new ArrayList<ExSiteInfo>() : infos;
    }

    public int getInfosCount()
    {
        return infos == null ? 0 : infos.size();
    }

    public ExSiteInfo getInfos(int index)
    {
        // Returns null when no list is set, even for index 0. With a list present, an out-of-range
        // index throws from List.get.
        return infos == null ? null : infos.get(index);
    }

    public SiteInfos setInfosList(List<ExSiteInfo> infos)
    {
        // The list is stored as given, not copied, so later changes the caller makes to it show up
        // in what writeTo emits.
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

    public Schema<SiteInfos> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public SiteInfos newMessage()
    {
        return new SiteInfos();
    }

    public Class<SiteInfos> typeClass()
    {
        return SiteInfos.class;
    }

    public String messageName()
    {
        return SiteInfos.class.getSimpleName();
    }

    public String messageFullName()
    {
        return SiteInfos.class.getName();
    }

    public boolean isInitialized(SiteInfos message)
    {
        return true;
    }

    public void mergeFrom(Input input, SiteInfos message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                	message.ctrl = input.mergeObject(message.ctrl, DataCtrl.getSchema());
                    break;
                case 2:
					// The list is created when the first element is read. Merging into a message
					// that already has entries appends after them rather than replacing the list.
					if(message.infos==null){
						message.infos = new ArrayList<ExSiteInfo>();
					}
					// Each element starts from null, so mergeObject builds a new ExSiteInfo
					// through its schema instead of merging into an earlier one.
					message.infos.add(input.mergeObject(null, ExSiteInfo.getSchema()));
					break;
                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, SiteInfos message) throws IOException
    {
        if(message.ctrl != null)
             output.writeObject(1, message.ctrl, DataCtrl.getSchema(), false);

        if(message.infos != null)
        {
            for(ExSiteInfo infos : message.infos)
            {
                // Null entries are dropped, so a list [a, null, b] is written as two field-2
                // values and reads back with size 2.
                if(infos != null)
                    output.writeObject(2, infos, ExSiteInfo.getSchema(), true);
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
