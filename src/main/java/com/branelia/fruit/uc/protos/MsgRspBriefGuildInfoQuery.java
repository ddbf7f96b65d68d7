/*
 * Carries a response listing BriefGuildInfo entries under the repeated tag 10. The class doubles
 * as its protostuff schema. Encoding walks the list and writes each non-null element through
 * BriefGuildInfo's schema. Decoding appends one new element per tag 10 until the input ends with
 * 0. A null list means absent, and the accessors turn that into an empty list, a count of 0 or a
 * null element.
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
 * 应答：联盟基本信息查询
 */
public final class MsgRspBriefGuildInfoQuery implements Externalizable, Message<MsgRspBriefGuildInfoQuery>, Schema<MsgRspBriefGuildInfoQuery>
{

    public static Schema<MsgRspBriefGuildInfoQuery> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgRspBriefGuildInfoQuery getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * This shared instance is what getSchema and cachedSchema return; schema methods read and
     * write only the message argument.
     */
    static final MsgRspBriefGuildInfoQuery DEFAULT_INSTANCE = new MsgRspBriefGuildInfoQuery();

        private List<BriefGuildInfo> infos;

    public MsgRspBriefGuildInfoQuery()
    {
        
    }

    // getters and setters

    // infos

    public boolean hasInfos()
    {
        return infos != null;
    }

    public List<BriefGuildInfo> getInfosList()
    {
        // The empty list returned for an unset field is not kept, so adding to it does not change
        // the message; setInfosList stores a list.
        return infos == null ? new ArrayList<BriefGuildInfo>() : infos;
    }

    public int getInfosCount()
    {
        // Counts 0 both for an unset list and for an empty one; hasInfos tells them apart.
        return infos == null ? 0 : infos.size();
    }

    public BriefGuildInfo getInfos(int index)
    {
        // null is returned only when no list exists; a bad index on an existing list throws
        // IndexOutOfBoundsException from List.get.
        return infos == null ? null : infos.get(index);
    }

    public MsgRspBriefGuildInfoQuery setInfosList(List<BriefGuildInfo> infos)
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

    public Schema<MsgRspBriefGuildInfoQuery> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public MsgRspBriefGuildInfoQuery newMessage() {
		return new MsgRspBriefGuildInfoQuery();
	}
    
    public Class<MsgRspBriefGuildInfoQuery> typeClass() {
		return MsgRspBriefGuildInfoQuery.class;
	}

    // schema methods

    public String messageName() {
		return MsgRspBriefGuildInfoQuery.class.getSimpleName();
	}
    
    public String messageFullName() {
		return MsgRspBriefGuildInfoQuery.class.getName();
	}

    public boolean isInitialized(MsgRspBriefGuildInfoQuery message) {
		return true;
	}

    public void mergeFrom(Input input, MsgRspBriefGuildInfoQuery message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    // The list appears only once a tag 10 is read, so a response with no guild
                    // entries keeps infos null and hasInfos false.
                    if(message.infos == null)
                        message.infos = new ArrayList<BriefGuildInfo>();
                    // Each element starts from null, so mergeObject creates it new. Existing
                    // entries are never replaced: one decoded entry added to a list of two gives
                    // three.
                    message.infos.add(input.mergeObject(null, BriefGuildInfo.getSchema()));
                    break;
                default:
                    // Any other tag is passed to the input to skip.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, MsgRspBriefGuildInfoQuery message) throws IOException
    {
        if(message.infos != null)
        {
             // Elements that are null are left out, so the decoded list can be shorter than the
             // one written.
             for(BriefGuildInfo infos : message.infos)
             {
                 if(infos != null) {
                     // true flags tag 10 as repeated, since it is written once per element.
                     output.writeObject(10, infos, BriefGuildInfo.getSchema(), true);
                 }
             }
        }
    }

    public String getFieldName(int number) {
		return Integer.toString(number);
	}

    public int getFieldNumber(String name)
    {
    	// Maps the text of a number back to it, such as "10" for infos; any other name throws
    	// NumberFormatException.
    	return Integer.parseInt(name);
    }
    
}
