/*
 * Holds one item entry, a long id plus four optional int fields, and is its own protostuff schema
 * through the shared DEFAULT_INSTANCE; ReturnInfo reads and writes its item list through that
 * schema. Unset fields stay null, getters report them as 0, writeTo leaves them out, and mergeFrom
 * reads field numbers until it gets 0, overwriting each field it meets.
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

public final class ReturnItemInfo implements Externalizable, Message<ReturnItemInfo>, Schema<ReturnItemInfo>{


  public static Schema<ReturnItemInfo> getSchema()
  {
    return DEFAULT_INSTANCE;
  }

  public static ReturnItemInfo getDefaultInstance()
  {
    return DEFAULT_INSTANCE;
  }

  /**
   * This instance is returned both as the schema and as the default instance, so setting fields on
   * it changes the object all callers share.
   */
  static final ReturnItemInfo DEFAULT_INSTANCE = new ReturnItemInfo();

    
  /**
   * id is the only 64-bit field and uses the int64 read and write calls; the other four use int32.
   */
  private Long id;
  private Integer itemid;
  private Integer amount;
  private Integer flag;
  private Integer start;
  
  public ReturnItemInfo()
  {
    
  }
  
  // id

  public boolean hasId()
  {
    return id != null;
  }
  
  public Long getId()
  {
    // The int 0 is widened to a long here. getId returns 0 both for an unset id and for one set to
    // 0, so check hasId to tell them apart.
    return id == null ? 0 : id;
  }

  public ReturnItemInfo setId(Long id)
  {
    this.id = id;
    return this;
  }
  // itemid

  public boolean hasItemid()
  {
    return itemid != null;
  }
  
  public Integer getItemid()
  {
    return itemid == null ? 0 : itemid;
  }

  public ReturnItemInfo setItemid(Integer itemid)
  {
    this.itemid = itemid;
    return this;
  }
  // amount

  public boolean hasAmount()
  {
    return amount != null;
  }
  
  public Integer getAmount()
  {
    return amount == null ? 0 : amount;
  }

  public ReturnItemInfo setAmount(Integer amount)
  {
    this.amount = amount;
    return this;
  }
  // flag

  public boolean hasFlag()
  {
    return flag != null;
  }
  
  public Integer getFlag()
  {
    return flag == null ? 0 : flag;
  }

  public ReturnItemInfo setFlag(Integer flag)
  {
    this.flag = flag;
    return this;
  }
  // start

  public boolean hasStart()
  {
    return start != null;
  }
  
  public Integer getStart()
  {
    return start == null ? 0 : start;
  }

  public ReturnItemInfo setStart(Integer start)
  {
    this.start = start;
    return this;
  }

  // java serialization

  public void readExternal(ObjectInput in) throws IOException
  {
    // Merges the delimited stream into this instance, so fields missing from the stream keep their
    // current values.
    GraphIOUtil.mergeDelimitedFrom(in, this, this);
  }

  public void writeExternal(ObjectOutput out) throws IOException
  {
    GraphIOUtil.writeDelimitedTo(out, this, this);
  }

  // message method

  public Schema<ReturnItemInfo> cachedSchema()
  {
    return DEFAULT_INSTANCE;
  }

  // schema methods

  public ReturnItemInfo newMessage()
  {
    return new ReturnItemInfo();
  }

  public Class<ReturnItemInfo> typeClass()
  {
    return ReturnItemInfo.class;
  }

  public String messageName()
  {
    return ReturnItemInfo.class.getSimpleName();
  }

  public String messageFullName()
  {
    return ReturnItemInfo.class.getName();
  }
  
  public boolean isInitialized(ReturnItemInfo message)
  {
    return true;
  }

  public void mergeFrom(Input input, ReturnItemInfo message) throws IOException
  {
    // The loop ends only when readFieldNumber returns 0 at the end of the message. A field number
    // that appears twice overwrites the earlier value.
    for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
    {
      switch(number)
      {
        case 0:
          return;
        case 10:
          message.id = input.readInt64();
          break;   
        case 20:
          message.itemid = input.readInt32();
          break;   
        case 30:
          message.amount = input.readInt32();
          break;   
        case 40:
          message.flag = input.readInt32();
          break;   
        case 50:
          message.start = input.readInt32();
          break;   
        default:
          // Unlisted field numbers are passed to handleUnknownField rather than stored, and
          // reading continues with the next field.
          input.handleUnknownField(number, this);
      }   
    }
  }


  public void writeTo(Output output, ReturnItemInfo message) throws IOException
  {
    // Null fields are skipped, so they stay unset after a round trip; the false flag marks each
    // one as a single value.
    if(message.id != null)
      output.writeInt64(10, message.id, false);
    if(message.itemid != null)
      output.writeInt32(20, message.itemid, false);
    if(message.amount != null)
      output.writeInt32(30, message.amount, false);
    if(message.flag != null)
      output.writeInt32(40, message.flag, false);
    if(message.start != null)
      output.writeInt32(50, message.start, false);
  }

  public String getFieldName(int number)
  {
    return Integer.toString(number);
  }

  /**
   * Names are decimal field numbers, so a name such as "30" maps to 30 and a non-numeric name
   * throws NumberFormatException.
   */
  public int getFieldNumber(String name)
  {
    return Integer.parseInt(name);
  }
  
}
