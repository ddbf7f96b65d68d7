/*
 * Holds an x and y pair as a protostuff message that also serves as its own schema. Both
 * coordinates are boxed so that null means unset: the getters fall back to 0, writeTo skips null
 * fields, and mergeFrom reads numbers 10 and 20 into a target until it sees the end marker 0. Java
 * serialization goes through the same schema using length-delimited framing.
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

public final class Point implements Externalizable, Message<Point>, Schema<Point>
{

    public static Schema<Point> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static Point getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * The shared instance returned by getSchema, getDefaultInstance and cachedSchema.
     */
    static final Point DEFAULT_INSTANCE = new Point();

    
    /**
     * x uses number 10 and y uses 20, in both mergeFrom and writeTo.
     */
    private Integer x;
    private Integer y;

    public Point()
    {
        
    }

    // getters and setters

    // x

    public boolean hasX()
    {
        return x != null;
    }

    public Integer getX()
    {
        // Returns 0 when x is unset, so use hasX to tell an absent x from x equal to 0.
        return x == null ? 0 : x;
    }

    public Point setX(Integer x)
    {
        this.x = x;
        return this;
    }

    // y

    public boolean hasY()
    {
        return y != null;
    }

    public Integer getY()
    {
        return y == null ? 0 : y;
    }

    public Point setY(Integer y)
    {
        this.y = y;
        return this;
    }

    // java serialization

    @Override
    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges into this instance, so an existing y survives when the stream carries only x.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<Point> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public Point newMessage()
    {
        return new Point();
    }

    public Class<Point> typeClass()
    {
        return Point.class;
    }

    public String messageName()
    {
        return Point.class.getSimpleName();
    }

    public String messageFullName()
    {
        return Point.class.getName();
    }

    public boolean isInitialized(Point message)
    {
        return true;
    }

    public void mergeFrom(Input input, Point message) throws IOException
    {
        // The loop ends when the input returns field number 0, and a number that repeats
        // overwrites the earlier value.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    message.x = input.readInt32();
                    break;
                case 20:
                    message.y = input.readInt32();
                    break;
                default:
                    // Any other number goes to handleUnknownField, and then reading continues.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, Point message) throws IOException
    {
        // Null coordinates are skipped. A point with only x set therefore reads back with y still
        // absent, and getY returns 0.
        if(message.x != null)
             output.writeInt32(10, message.x, false);

        if(message.y != null)
             output.writeInt32(20, message.y, false);
    }


    public String getFieldName(int number)
    {
        // The name is the decimal number, so 20 becomes "20".
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }
}
