/*
 * A request message that pairs an optional integer target with a repeated list of 64-bit ids, and
 * acts as its own protostuff Schema. target follows the null-until-set pattern, with getTarget
 * falling back to 0. ids is a list that mergeFrom creates the first time it meets tag 20 and then
 * appends to, one element per tag. writeTo sends target under tag 10 and each non-null id under
 * tag 20. Java serialization delegates to the same schema through GraphIOUtil.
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

public final class MsgReqOtherUserHeroInfoQuery implements
		Externalizable, Message<MsgReqOtherUserHeroInfoQuery>, Schema<MsgReqOtherUserHeroInfoQuery>{
	
	
	public static Schema<MsgReqOtherUserHeroInfoQuery> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgReqOtherUserHeroInfoQuery getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }
    
    /**
     * One shared instance acts as the schema for all messages, because the schema methods read
     * only their msg argument.
     */
    static final MsgReqOtherUserHeroInfoQuery DEFAULT_INSTANCE = new MsgReqOtherUserHeroInfoQuery();
        

    private Integer target;
    private List<Long> ids;
    
	    public MsgReqOtherUserHeroInfoQuery() {
	    	
	    }
	    
    // target

    public boolean hasTarget()
    {
        return target != null;
    }

    public Integer getTarget()
    {
        return target == null ? 0 : target;
    }

    public MsgReqOtherUserHeroInfoQuery setTarget(Integer target)
    {
        this.target = target;
        return this;
    }
    
    
    // ids

    public boolean hasIds()
    {
        return ids != null;
    }

    public List<Long> getIdsList()
    {
        // While ids is unset, each call returns a new empty list that is not stored, so adding to
        // it leaves the message unchanged. Use setIdsList to attach a list.
        return ids == null ? new ArrayList<Long>() : ids;
    }

    public int getIdsCount()
    {
        return ids == null ? 0 : ids.size();
    }

    public Long getIds(int index)
    {
        // Returns null for any index while the list is unset. Once it is set, an index outside 0
        // to size-1 throws from List.get.
        return ids == null ? null : ids.get(index);
    }

    public MsgReqOtherUserHeroInfoQuery setIdsList(List<Long> ids)
    {
        // The caller's list is stored by reference, so later changes to it show up in what writeTo
        // sends and in what mergeFrom appends to.
        this.ids = ids;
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

    public Schema<MsgReqOtherUserHeroInfoQuery> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    @Override
	public MsgReqOtherUserHeroInfoQuery newMessage() {
    	return new MsgReqOtherUserHeroInfoQuery();
	}

	@Override
	public Class<MsgReqOtherUserHeroInfoQuery> typeClass() {
		return MsgReqOtherUserHeroInfoQuery.class;
	}

	@Override
	public String messageName() {
		return MsgReqOtherUserHeroInfoQuery.class.getSimpleName();
	}

	@Override
	public String messageFullName() {
		return MsgReqOtherUserHeroInfoQuery.class.getName();
	}

	@Override
	public boolean isInitialized(MsgReqOtherUserHeroInfoQuery message) {
		return true;
	}

	@Override
	public void mergeFrom(Input input, MsgReqOtherUserHeroInfoQuery msg)
			throws IOException {
		for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    // A repeated tag 10 overwrites the earlier target.
                    msg.target = input.readUInt32();
                    break;
                case 20:
                    // The list is created on the first tag-20 entry, so a message with no ids
                    // keeps ids null and hasIds false. Merging into a message whose list is
                    // already set appends to that same list.
                    if(msg.ids == null)
                        msg.ids = new ArrayList<Long>();
                    msg.ids.add(input.readUInt64());
                    break;     

                default:
                    input.handleUnknownField(number, this);
            }   
        }
	}

	@Override
	public void writeTo(Output output, MsgReqOtherUserHeroInfoQuery msg)
			throws IOException {
		if(msg.target != null)
            output.writeUInt32(10, msg.target, false);
		
		if(msg.ids != null)
        {
            for(Long ids : msg.ids)
            {
                // Null elements are skipped, so a list of [5, null, 7] goes out as two entries and
                // reads back as [5, 7]. The true flag marks each write as one element of a
                // repeated field.
                if(ids != null)
                    output.writeUInt64(20, ids, true);
            } 
        }
	}

	@Override
	public String getFieldName(int number) {
		 // The name is the decimal tag, for example 20 becomes "20". getFieldNumber parses it back
		 // and throws NumberFormatException on any other text.
		 return Integer.toString(number);
	}

	@Override
	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
   

}
