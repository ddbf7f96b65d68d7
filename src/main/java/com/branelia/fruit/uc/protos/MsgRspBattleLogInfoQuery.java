/*
 * Carries a response holding at most one nested BattleLogInfo. The class serves as its own
 * protostuff schema. writeTo emits the nested message under tag 10 only when it is set. mergeFrom
 * reads it back through BattleLogInfo's schema, ignoring other tags until the input ends.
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

/**
 * 应答：战报详情信息查询
 */
public final class MsgRspBattleLogInfoQuery implements Externalizable, Message<MsgRspBattleLogInfoQuery>, Schema<MsgRspBattleLogInfoQuery>
{

    public static Schema<MsgRspBattleLogInfoQuery> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgRspBattleLogInfoQuery getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Shared instance used as the schema; its schema methods work on the message they are given.
     */
    static final MsgRspBattleLogInfoQuery DEFAULT_INSTANCE = new MsgRspBattleLogInfoQuery();

        private BattleLogInfo info;

    public MsgRspBattleLogInfoQuery()
    {
        
    }

    // getters and setters

    // info

    public boolean hasInfo()
    {
        return info != null;
    }

    public BattleLogInfo getInfo()
    {
        // A missing info yields a fresh BattleLogInfo that is not kept, so edits to it vanish
        // unless setInfo stores it.
        return info == null ? new BattleLogInfo() : info;
    }

    public MsgRspBattleLogInfoQuery setInfo(BattleLogInfo info)
    {
        this.info = info;
        return this;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // The same object is passed as message and schema, so the stream is merged into this
        // response.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<MsgRspBattleLogInfoQuery> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public MsgRspBattleLogInfoQuery newMessage() {
		return new MsgRspBattleLogInfoQuery();
	}
    
    public Class<MsgRspBattleLogInfoQuery> typeClass() {
		return MsgRspBattleLogInfoQuery.class;
	}

    // schema methods

    public String messageName() {
		return MsgRspBattleLogInfoQuery.class.getSimpleName();
	}
    
    public String messageFullName() {
		return MsgRspBattleLogInfoQuery.class.getName();
	}

    public boolean isInitialized(MsgRspBattleLogInfoQuery message) {
		return true;
	}

    public void mergeFrom(Input input, MsgRspBattleLogInfoQuery message) throws IOException
    {
        // readFieldNumber returning 0 ends decoding; any tag other than 10 is handed to the input
        // to skip.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    // If info already holds a value, incoming fields are merged into it; otherwise
                    // mergeObject builds a new BattleLogInfo.
                    message.info = input.mergeObject(message.info, BattleLogInfo.getSchema());
                    break;
                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, MsgRspBattleLogInfoQuery message) throws IOException
    {

        if(message.info != null) {
        	// false writes info as one non-repeated field; with info null the response encodes to
        	// no fields.
        	output.writeObject(10, message.info, BattleLogInfo.getSchema(), false);
        }

    }

    public String getFieldName(int number) {
		return Integer.toString(number);
	}

    public int getFieldNumber(String name)
    {
    	// Field names are numbers as text, so "10" maps to info and any non-numeric name throws
    	// NumberFormatException.
    	return Integer.parseInt(name);
    }
    
}
