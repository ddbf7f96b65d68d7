/*
 * Holds an optional user number, a MachinePlayType, an amount and a list of integers, and is its
 * own protostuff schema through the shared DEFAULT_INSTANCE. Unset values are null; the has*
 * methods test for that, and the getters fall back to 0, MACHINE_PLAY_TYPE_JUNIOR or an empty
 * list. The enum travels as its number and is turned back into a constant by
 * MachinePlayType.valueOf, so the two classes must agree on those numbers.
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

public final class MachinePlayStatInfo
implements Externalizable, Message<MachinePlayStatInfo>, Schema<MachinePlayStatInfo> {
    
    public static Schema<MachinePlayStatInfo> getSchema(){
       return DEFAULT_INSTANCE;
    }
    
    public static MachinePlayStatInfo getDefaultInstance(){
       return DEFAULT_INSTANCE;
    }
    
    static final MachinePlayStatInfo DEFAULT_INSTANCE = new MachinePlayStatInfo();
    
    private Integer userid;
    private MachinePlayType machineType;
    private Integer money;
    private List<Integer> itemInfos;
    
    
    public MachinePlayStatInfo() {
       
    }
    
    // userid
    
    public boolean hasUserid(){
        return this.userid != null;
    }
    
    public Integer getUserid(){
        return this.userid == null ? 0 : this.userid;
    }
    
    public MachinePlayStatInfo setUserid(Integer userid) {
        this.userid = userid;
        return this;
    }
    
    // machineType
    
    public boolean hasMachineType(){
        return this.machineType != null;
    }
    
    public MachinePlayType getMachineType(){
        // Falls back to MACHINE_PLAY_TYPE_JUNIOR when unset, so hasMachineType is the only way to
        // tell an unset type from a junior one.
        return this.machineType == null ? MachinePlayType.MACHINE_PLAY_TYPE_JUNIOR : this.machineType;
    }
    
    public MachinePlayStatInfo setMachineType(MachinePlayType machineType) {
        this.machineType = machineType;
        return this;
    }
    
    // money
    
    public boolean hasMoney(){
        return this.money != null;
    }
    
    public Integer getMoney(){
        return this.money == null ? 0 : this.money;
    }
    
    public MachinePlayStatInfo setMoney(Integer money) {
        this.money = money;
        return this;
    }
    
    // itemInfos
    
    public boolean hasItemInfos(){
        return this.itemInfos != null;
    }
    
    public List<Integer> getItemInfosList(){
        // A fresh empty list is returned, and not stored, when none is set; adding to it does not
        // change the message.
        return this.itemInfos == null ? new ArrayList<Integer>() : this.itemInfos;
    }
    
    public int getItemInfosCount(){
        return this.itemInfos == null ? 0 : this.itemInfos.size();
    }
    
    public Integer getItemInfos(int index){
        // Returns null for any index while unset; with a list set, an index outside 0 to size
        // minus 1 makes List.get throw.
        return this.itemInfos == null ? null : this.itemInfos.get(index);
    }
    
    /**
     * Keeps a reference to the caller's list without copying it; null clears the field.
     */
    public MachinePlayStatInfo setItemInfosList(List<Integer> itemInfos) {
        this.itemInfos = itemInfos;
        return this;
    }
    
    // java serialization
    
    public void readExternal(ObjectInput in) throws IOException{
      GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }
    
    public void writeExternal(ObjectOutput out) throws IOException{
      GraphIOUtil.writeDelimitedTo(out, this, this);
    }
    
    // message method
    
    public Schema<MachinePlayStatInfo> cachedSchema(){
        return DEFAULT_INSTANCE;
    }
    
    // schema methods
    
    public MachinePlayStatInfo newMessage(){
        return new MachinePlayStatInfo();
    }
    
    public Class<MachinePlayStatInfo> typeClass(){
        return MachinePlayStatInfo.class;
    }
    
    public String messageName(){
        return MachinePlayStatInfo.class.getSimpleName();
    }
    
    public String messageFullName(){
        return MachinePlayStatInfo.class.getName();
    }
    
    public boolean isInitialized(MachinePlayStatInfo message){
        return true;
    }
    
    public void mergeFrom(Input input, MachinePlayStatInfo message) throws IOException{
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this)){
            switch(number){
                case 0:
                    return;
                case 10:
                    message.userid = input.readUInt32();
                    break;
                case 20:
                    // valueOf returns null for a number it does not map, such as 40, so such input
                    // sets machineType to null, discarding any earlier value; getMachineType then
                    // reports MACHINE_PLAY_TYPE_JUNIOR and hasMachineType reports false.
                    message.machineType = MachinePlayType.valueOf(input.readEnum());
                    break;
                case 30:
                    message.money = input.readUInt32();
                    break;
                case 40:
                    // Each tag-40 entry appends one value, creating the list on first use;
                    // elements already present are kept.
                    if(message.itemInfos==null)
                        message.itemInfos = new ArrayList<Integer>();
                    message.itemInfos.add(input.readUInt32());
                    break;
                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }

    
    public void writeTo(Output output, MachinePlayStatInfo message) throws IOException{
        if(message.userid != null)
            output.writeUInt32(10, message.userid, false);
 
        if(message.machineType != null)
        	output.writeEnum(20, message.machineType.number, false);

        if(message.money != null)
            output.writeUInt32(30, message.money, false);

        // Null elements are skipped, so [3, null, 4] goes out as two tag-40 entries and reads back
        // as [3, 4].
        if(message.itemInfos != null){
            for(Integer itemInfos : message.itemInfos){
                if(itemInfos!=null)
                    output.writeUInt32(40, itemInfos, true);
            }
        }
    }
    
    /**
     * Names are the tag numbers as text; getFieldNumber parses them back and throws
     * NumberFormatException for a non-numeric name.
     */
    public String getFieldName(int number){
        return Integer.toString(number);
    }
    public int getFieldNumber(String name){
        return Integer.parseInt(name);
    }
}
