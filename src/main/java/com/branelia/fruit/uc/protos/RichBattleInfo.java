/*
 * Bundles a control record, a 64-bit id, battle details and three troop records into one message,
 * each optional, with this class as its own protostuff schema through DEFAULT_INSTANCE. Nested
 * records are written as embedded objects using their own static schemas. When reading, mergeFrom
 * merges each one into the object already present rather than replacing it. Getters never return
 * null: an unset nested field yields a fresh default object that is not stored, while hasX reports
 * whether the field was actually set.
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

public final class RichBattleInfo implements Externalizable, Message<RichBattleInfo>, Schema<RichBattleInfo>{


  public static Schema<RichBattleInfo> getSchema()
  {
    return DEFAULT_INSTANCE;
  }

  public static RichBattleInfo getDefaultInstance()
  {
    return DEFAULT_INSTANCE;
  }

  static final RichBattleInfo DEFAULT_INSTANCE = new RichBattleInfo();

    
  /**
   * attackTroopInfos and defendTroopInfos share the MoveTroopInfos type and are told apart only by
   * their field numbers, 100 and 110.
   */
  private DataCtrl ctrl;
  private Long id;
  private ExBattleInfo battleInfo;
  private MoveTroopInfos attackTroopInfos;
  private MoveTroopInfos defendTroopInfos;
  private UserTroopInfos diffTroopInfos;
  
  public RichBattleInfo()
  {
    
  }
  
  // ctrl

  public boolean hasCtrl()
  {
    return ctrl != null;
  }
  
  public DataCtrl getCtrl()
  {
    // When ctrl is unset, this builds a new DataCtrl on each call and does not keep it, so changes
    // to the returned object are lost; attach one with setCtrl. The other nested getters behave
    // the same way.
    return ctrl == null ? new DataCtrl() : ctrl;
  }

  public RichBattleInfo setCtrl(DataCtrl ctrl)
  {
    this.ctrl = ctrl;
    return this;
  }
  // id

  public boolean hasId()
  {
    return id != null;
  }
  
  public Long getId()
  {
    // id travels as uint64 in a Long, and getId gives 0 both when it is unset and when it was set
    // to 0.
    return id == null ? 0 : id;
  }

  public RichBattleInfo setId(Long id)
  {
    this.id = id;
    return this;
  }
  // battleInfo

  public boolean hasBattleInfo()
  {
    return battleInfo != null;
  }
  
  public ExBattleInfo getBattleInfo()
  {
    return battleInfo == null ? new ExBattleInfo() : battleInfo;
  }

  public RichBattleInfo setBattleInfo(ExBattleInfo battleInfo)
  {
    this.battleInfo = battleInfo;
    return this;
  }
  // attackTroopInfos

  public boolean hasAttackTroopInfos()
  {
    return attackTroopInfos != null;
  }
  
  public MoveTroopInfos getAttackTroopInfos()
  {
    return attackTroopInfos == null ? new MoveTroopInfos() : attackTroopInfos;
  }

  public RichBattleInfo setAttackTroopInfos(MoveTroopInfos attackTroopInfos)
  {
    this.attackTroopInfos = attackTroopInfos;
    return this;
  }
  // defendTroopInfos

  public boolean hasDefendTroopInfos()
  {
    return defendTroopInfos != null;
  }
  
  public MoveTroopInfos getDefendTroopInfos()
  {
    return defendTroopInfos == null ? new MoveTroopInfos() : defendTroopInfos;
  }

  public RichBattleInfo setDefendTroopInfos(MoveTroopInfos defendTroopInfos)
  {
    this.defendTroopInfos = defendTroopInfos;
    return this;
  }
  // diffTroopInfos

  public boolean hasDiffTroopInfos()
  {
    return diffTroopInfos != null;
  }
  
  public UserTroopInfos getDiffTroopInfos()
  {
    return diffTroopInfos == null ? new UserTroopInfos() : diffTroopInfos;
  }

  public RichBattleInfo setDiffTroopInfos(UserTroopInfos diffTroopInfos)
  {
    this.diffTroopInfos = diffTroopInfos;
    return this;
  }

  // java serialization

  public void readExternal(ObjectInput in) throws IOException
  {
    // Merges into this instance, so nested records already present absorb the incoming data
    // instead of being replaced.
    GraphIOUtil.mergeDelimitedFrom(in, this, this);
  }

  public void writeExternal(ObjectOutput out) throws IOException
  {
    GraphIOUtil.writeDelimitedTo(out, this, this);
  }

  // message method

  public Schema<RichBattleInfo> cachedSchema()
  {
    return DEFAULT_INSTANCE;
  }

  // schema methods

  public RichBattleInfo newMessage()
  {
    return new RichBattleInfo();
  }

  public Class<RichBattleInfo> typeClass()
  {
    return RichBattleInfo.class;
  }

  public String messageName()
  {
    return RichBattleInfo.class.getSimpleName();
  }

  public String messageFullName()
  {
    return RichBattleInfo.class.getName();
  }
  
  public boolean isInitialized(RichBattleInfo message)
  {
    return true;
  }

  public void mergeFrom(Input input, RichBattleInfo message) throws IOException
  {
    // The loop exits only when readFieldNumber returns 0 at the end of the message.
    for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
    {
      switch(number)
      {
        case 0:
          return;
        case 10:
          // mergeObject is given the current ctrl, so a second field-10 entry, or a ctrl already
          // set before reading, is merged into that same object. A new one is built only when ctrl
          // is null; the other nested fields below follow the same rule.
          message.ctrl = input.mergeObject(message.ctrl, DataCtrl.getSchema());
          break;

        case 20:
          // Unlike the nested records, id is simply overwritten by the last value read.
          message.id = input.readUInt64();
          break;   
        case 30:
          message.battleInfo = input.mergeObject(message.battleInfo, ExBattleInfo.getSchema());
          break;

        case 100:
          message.attackTroopInfos = input.mergeObject(message.attackTroopInfos, MoveTroopInfos.getSchema());
          break;

        case 110:
          message.defendTroopInfos = input.mergeObject(message.defendTroopInfos, MoveTroopInfos.getSchema());
          break;

        case 120:
          message.diffTroopInfos = input.mergeObject(message.diffTroopInfos, UserTroopInfos.getSchema());
          break;

        default:
          // Field numbers not handled above go to handleUnknownField and are not stored.
          input.handleUnknownField(number, this);
      }   
    }
  }


  public void writeTo(Output output, RichBattleInfo message) throws IOException
  {
    // Each nested record is written only when set, as an embedded object with its own schema and
    // the repeated flag false, so a null field leaves nothing in the output.
    if(message.ctrl != null)
       output.writeObject(10, message.ctrl, DataCtrl.getSchema(), false);

    if(message.id != null)
      output.writeUInt64(20, message.id, false);
    if(message.battleInfo != null)
       output.writeObject(30, message.battleInfo, ExBattleInfo.getSchema(), false);

    if(message.attackTroopInfos != null)
       output.writeObject(100, message.attackTroopInfos, MoveTroopInfos.getSchema(), false);

    if(message.defendTroopInfos != null)
       output.writeObject(110, message.defendTroopInfos, MoveTroopInfos.getSchema(), false);

    if(message.diffTroopInfos != null)
       output.writeObject(120, message.diffTroopInfos, UserTroopInfos.getSchema(), false);

  }

  public String getFieldName(int number)
  {
    return Integer.toString(number);
  }

  /**
   * Names are decimal field numbers; getFieldNumber("120") gives 120, and a non-numeric name
   * throws NumberFormatException.
   */
  public int getFieldNumber(String name)
  {
    return Integer.parseInt(name);
  }
  
}
