/*
 * Carries a response listing BriefFiefInfo entries, all under the repeated tag 10. The class is
 * its own protostuff schema. writeTo emits one tag 10 record per non-null element. mergeFrom
 * appends a freshly decoded element for each tag 10 it meets until the input reports 0. An unset
 * list is absent rather than empty, and the read helpers substitute empty or null results.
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

/**
 * 应答：领地基本信息查询
 */
public final class MsgRspBriefFiefInfoQuery implements Externalizable, Message<MsgRspBriefFiefInfoQuery>, Schema<MsgRspBriefFiefInfoQuery>
{

    public static Schema<MsgRspBriefFiefInfoQuery> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgRspBriefFiefInfoQuery getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * getSchema and cachedSchema return this instance; schema methods touch only their message
     * argument.
     */
    static final MsgRspBriefFiefInfoQuery DEFAULT_INSTANCE = new MsgRspBriefFiefInfoQuery();

        private List<BriefFiefInfo> infos;

    public MsgRspBriefFiefInfoQuery()
    {
        
    }

    // getters and setters

    // infos

    public boolean hasInfos()
    {
        return infos != null;
    }

    public List<BriefFiefInfo> getInfosList()
    {
        // A missing list gives a new empty ArrayList that is not stored, so elements added to it
        // are lost; build a list and pass it to setInfosList instead.
        return infos == null ? new ArrayList<BriefFiefInfo>() : infos;
    }

    public int getInfosCount()
    {
        return infos == null ? 0 : infos.size();
    }

    public BriefFiefInfo getInfos(int index)
    {
        // Returns null when no list is set. Otherwise List.get applies, which throws
        // IndexOutOfBoundsException for an index outside 0 to size minus 1.
        return infos == null ? null : infos.get(index);
    }

    public MsgRspBriefFiefInfoQuery setInfosList(List<BriefFiefInfo> infos)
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

    public Schema<MsgRspBriefFiefInfoQuery> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public MsgRspBriefFiefInfoQuery newMessage() {
		return new MsgRspBriefFiefInfoQuery();
	}
    
    public Class<MsgRspBriefFiefInfoQuery> typeClass() {
		return MsgRspBriefFiefInfoQuery.class;
	}

    // schema methods

    public String messageName() {
		return MsgRspBriefFiefInfoQuery.class.getSimpleName();
	}
    
    public String messageFullName() {
		return MsgRspBriefFiefInfoQuery.class.getName();
	}

    public boolean isInitialized(MsgRspBriefFiefInfoQuery message) {
		return true;
	}

    public void mergeFrom(Input input, MsgRspBriefFiefInfoQuery message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    // The list is created lazily on the first tag 10, so a message with no entries
                    // decodes with infos still null.
                    if(message.infos == null)
                        message.infos = new ArrayList<BriefFiefInfo>();
                    // Passing null to mergeObject makes a new element each time. Decoding into a
                    // message that already has entries appends to them: merging two entries into a
                    // list of three leaves five.
                    message.infos.add(input.mergeObject(null, BriefFiefInfo.getSchema()));
                    break;
                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, MsgRspBriefFiefInfoQuery message) throws IOException
    {
        if(message.infos != null)
        {
             // Null elements are skipped, so a list of [a, null, b] decodes as two entries and
             // indexes shift.
             for(BriefFiefInfo infos : message.infos)
             {
                 if(infos != null) {
                     // true marks the field as repeated, allowing tag 10 to appear once per
                     // element.
                     output.writeObject(10, infos, BriefFiefInfo.getSchema(), true);
                 }
             }
        }
    }

    public String getFieldName(int number) {
		return Integer.toString(number);
	}

    public int getFieldNumber(String name)
    {
    	// Text such as "10" maps to the infos field; names that are not numbers throw
    	// NumberFormatException.
    	return Integer.parseInt(name);
    }
    
}
