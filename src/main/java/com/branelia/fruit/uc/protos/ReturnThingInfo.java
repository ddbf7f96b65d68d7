/*
 * Holds four optional unsigned 32-bit values and is its own protostuff schema through the shared
 * DEFAULT_INSTANCE. Unset fields stay null, getters return 0 for them, and writeTo omits them.
 * mergeFrom reads field numbers until it gets 0, overwriting any field that appears again.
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

public final class ReturnThingInfo implements Externalizable, Message<ReturnThingInfo>, Schema<ReturnThingInfo>{


  public static Schema<ReturnThingInfo> getSchema()
  {
    return DEFAULT_INSTANCE;
  }

  public static ReturnThingInfo getDefaultInstance()
  {
    return DEFAULT_INSTANCE;
  }

  static final ReturnThingInfo DEFAULT_INSTANCE = new ReturnThingInfo();

    
  /**
   * All four fields travel as uint32 but live in Java Integers. A wire value above 2147483647
   * reads back as a negative int, and a negative int set here is written as its unsigned bit
   * pattern.
   */
  private Integer type;
  private Integer guid;
  private Integer thingid;
  private Integer count;
  
  public ReturnThingInfo()
  {
    
  }
  
  // type

  public boolean hasType()
  {
    return type != null;
  }
  
  public Integer getType()
  {
    // Returns 0 both when type is unset and when it was set to 0; hasType tells them apart, and
    // the other getters follow the same pattern.
    return type == null ? 0 : type;
  }

  public ReturnThingInfo setType(Integer type)
  {
    this.type = type;
    return this;
  }
  // guid

  public boolean hasGuid()
  {
    return guid != null;
  }
  
  public Integer getGuid()
  {
    return guid == null ? 0 : guid;
  }

  public ReturnThingInfo setGuid(Integer guid)
  {
    this.guid = guid;
    return this;
  }
  // thingid

  public boolean hasThingid()
  {
    return thingid != null;
  }
  
  public Integer getThingid()
  {
    return thingid == null ? 0 : thingid;
  }

  public ReturnThingInfo setThingid(Integer thingid)
  {
    this.thingid = thingid;
    return this;
  }
  // count

  public boolean hasCount()
  {
    return count != null;
  }
  
  public Integer getCount()
  {
    return count == null ? 0 : count;
  }

  public ReturnThingInfo setCount(Integer count)
  {
    this.count = count;
    return this;
  }

  // java serialization

  public void readExternal(ObjectInput in) throws IOException
  {
    // Merges into this instance, so fields absent from the stream keep the values they already
    // had.
    GraphIOUtil.mergeDelimitedFrom(in, this, this);
  }

  public void writeExternal(ObjectOutput out) throws IOException
  {
    GraphIOUtil.writeDelimitedTo(out, this, this);
  }

  // message method

  public Schema<ReturnThingInfo> cachedSchema()
  {
    return DEFAULT_INSTANCE;
  }

  // schema methods

  public ReturnThingInfo newMessage()
  {
    return new ReturnThingInfo();
  }

  public Class<ReturnThingInfo> typeClass()
  {
    return ReturnThingInfo.class;
  }

  public String messageName()
  {
    return ReturnThingInfo.class.getSimpleName();
  }

  public String messageFullName()
  {
    return ReturnThingInfo.class.getName();
  }
  
  public boolean isInitialized(ReturnThingInfo message)
  {
    return true;
  }

  public void mergeFrom(Input input, ReturnThingInfo message) throws IOException
  {
    // readFieldNumber yields 0 at the end of the message, which is the only way out of this loop.
    for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
    {
      switch(number)
      {
        case 0:
          return;
        case 10:
          message.type = input.readUInt32();
          break;   
        case 20:
          message.guid = input.readUInt32();
          break;   
        case 30:
          message.thingid = input.readUInt32();
          break;   
        case 40:
          message.count = input.readUInt32();
          break;   
        default:
          // Field numbers other than 10, 20, 30 and 40 go to handleUnknownField instead of being
          // stored.
          input.handleUnknownField(number, this);
      }   
    }
  }


  public void writeTo(Output output, ReturnThingInfo message) throws IOException
  {
    // Null fields are left out entirely, so a message with only count set writes a single field,
    // number 40.
    if(message.type != null)
      output.writeUInt32(10, message.type, false);
    if(message.guid != null)
      output.writeUInt32(20, message.guid, false);
    if(message.thingid != null)
      output.writeUInt32(30, message.thingid, false);
    if(message.count != null)
      output.writeUInt32(40, message.count, false);
  }

  public String getFieldName(int number)
  {
    return Integer.toString(number);
  }

  /**
   * Names are just decimal field numbers; a non-numeric name makes Integer.parseInt throw
   * NumberFormatException.
   */
  public int getFieldNumber(String name)
  {
    return Integer.parseInt(name);
  }
  
}
