/*
 * A request message with three optional integers (targetid, skillid and scheme) and an optional
 * string, context, that acts as its own protostuff Schema. Each field is null until it is set or
 * decoded. hasX reports whether it is present, and getX falls back to 0, or to an empty string for
 * context. writeTo emits the non-null fields under tags 10, 20, 30 and 40, and mergeFrom reads the
 * same tags until field number 0. Java serialization uses the same schema through GraphIOUtil's
 * length-delimited form.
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

public final class MsgReqPoke implements
		Externalizable, Message<MsgReqPoke>, Schema<MsgReqPoke>{
	
	
	public static Schema<MsgReqPoke> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgReqPoke getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }
    
    /**
     * Single shared instance used as the schema. The schema methods read only their msg argument,
     * never this object's fields.
     */
    static final MsgReqPoke DEFAULT_INSTANCE = new MsgReqPoke();
        

    private Integer targetid;
    private Integer skillid;
    private Integer scheme;
    private String context;
    
	    public MsgReqPoke() {
	    	
	    }
	    
    // targetid

    public boolean hasTargetid()
    {
        return targetid != null;
    }

    public Integer getTargetid()
    {
        // Unset reads as 0, so hasTargetid is needed to tell an absent target from 0.
        return targetid == null ? 0 : targetid;
    }

    public MsgReqPoke setTargetid(Integer targetid)
    {
        // Passing null clears the field, and writeTo then skips tag 10. The same holds for each
        // setter below.
        this.targetid = targetid;
        return this;
    }
    
    
    // skillid

    public boolean hasSkillid()
    {
        return skillid != null;
    }

    public Integer getSkillid()
    {
        return skillid == null ? 0 : skillid;
    }

    public MsgReqPoke setSkillid(Integer skillid)
    {
        this.skillid = skillid;
        return this;
    }
    
    
    // scheme

    public boolean hasScheme()
    {
        return scheme != null;
    }

    public Integer getScheme()
    {
        return scheme == null ? 0 : scheme;
    }

    public MsgReqPoke setScheme(Integer scheme)
    {
        this.scheme = scheme;
        return this;
    }
    
    // context

    public boolean hasContext()
    {
        return context != null;
    }

    public String getContext()
    {
        // An unset context reads as an empty string, so hasContext is the only way to tell it
        // apart from a context explicitly set to empty.
        return context == null ? "" : context;
    }

    public MsgReqPoke setContext(String context)
    {
        this.context = context;
        return this;
    }
    
    
    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges into this existing object, so values already set survive unless the stream
        // carries their tags.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<MsgReqPoke> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    @Override
	public MsgReqPoke newMessage() {
    	return new MsgReqPoke();
	}

	@Override
	public Class<MsgReqPoke> typeClass() {
		return MsgReqPoke.class;
	}

	@Override
	public String messageName() {
		return MsgReqPoke.class.getSimpleName();
	}

	@Override
	public String messageFullName() {
		return MsgReqPoke.class.getName();
	}

	@Override
	public boolean isInitialized(MsgReqPoke message) {
		return true;
	}

	@Override
	public void mergeFrom(Input input, MsgReqPoke msg)
			throws IOException {
		// readFieldNumber returns 0 at the end of the message, which ends the loop. A tag seen
		// twice keeps the later value.
		for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                	msg.targetid = input.readUInt32();
                    break;
                case 20:
                	msg.skillid = input.readUInt32();
                    break;
                case 30:
                	msg.scheme = input.readUInt32();
                    break;
                case 40:
                	// readString decodes the length-prefixed UTF-8 bytes of the string field.
                	msg.context = input.readString();
                    break;
                default:
                    // Any tag outside 10, 20, 30 and 40 goes to the input's unknown-field
                    // handling, and reading continues.
                    input.handleUnknownField(number, this);
            }   
        }
	}

	@Override
	public void writeTo(Output output, MsgReqPoke msg)
			throws IOException {
		 // Each field is written only when non-null, in tag order, and each false flag marks a
		 // single, non-repeated value.
		 if(msg.targetid != null)
	            output.writeUInt32(10, msg.targetid, false);
	     if(msg.skillid != null)
	            output.writeUInt32(20, msg.skillid, false);
	     if(msg.scheme != null)
	            output.writeUInt32(30, msg.scheme, false);
	     if(msg.context != null)
	            output.writeString(40, msg.context, false);
	}

	@Override
	public String getFieldName(int number) {
		 // The name is the decimal tag, for example 30 becomes "30". getFieldNumber parses it back
		 // and throws NumberFormatException on non-numeric names.
		 return Integer.toString(number);
	}

	@Override
	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
   

}
