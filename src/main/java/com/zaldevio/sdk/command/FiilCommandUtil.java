/*
 * Builds command frames for a connected device and puts them on a shared command queue. Each
 * public request stores its listener in the inherited mBaseCommandListener, looks up a command id
 * by name through getGaiaIntValue, packs header and payload with getSendBuffer, and enqueues this
 * same object on the CommandQueue read out of FiilManager. Frame offsets, header constants and
 * command ids all come through a reflective static lookup in ReflectUtils keyed by strings, so
 * this class holds no numeric protocol values of its own. Every request writes commandId, buffer,
 * the listener and sometimes tag on this one instance before enqueueing it, so those fields hold
 * whatever the latest call left in them. The isNewProtocol flag only picks which version byte goes
 * into the header, and update hands its work to a separate FiilCommandUpdate instead of the queue.
 */
package com.zaldevio.sdk.command;

import android.support.annotation.IntRange;

import com.zaldevio.sdk.commandinterface.BaseCommandListener;
import com.zaldevio.sdk.commandinterface.CommandBooleanListener;
import com.zaldevio.sdk.commandinterface.CommandIntegerListener;
import com.zaldevio.sdk.commandinterface.CommandIntegerRentListener;
import com.zaldevio.sdk.commandinterface.CommandMapListener;
import com.zaldevio.sdk.commandinterface.CommandSportDataListener;
import com.zaldevio.sdk.commandinterface.CommandStatusListener;
import com.zaldevio.sdk.commandinterface.CommandStringListener;
import com.zaldevio.sdk.commandinterface.CommandUpdateListener;
import com.zaldevio.sdk.commandinterface.CommandVersionListener;
import com.zaldevio.sdk.commandinterface.CommandWriteListener;
import com.zaldevio.sdk.commandinterface.MusicFileListener;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.sdk.queue.CommandQueue;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class FiilCommandUtil extends BaseCommand {

    /**
     * Hook from BaseCommand that asks for offline media data through the FiilManager singleton
     * rather than calling getOfflineMediaData on this instance directly.
     */
    @Override
    protected void initOrder() {
        FiilManager.getInstance().getOfflineMediaData();
    }

    /**
     * A frame is a header of OFFS_PAYLOAD bytes followed by the payload bytes copied unchanged, so
     * n payload bytes give a frame of OFFS_PAYLOAD + n bytes. When a caller passes no payload
     * arguments, Java supplies an empty varargs array, so the frame is the header alone and its
     * length byte is 0.
     */
    protected byte[] getSendBuffer( int vendorId, int commandId, boolean isNewProtocol, byte... bytes ) {
        int headerLenght = getGaiaIntValue( "OFFS_PAYLOAD" );
        // The payload starts at OFFS_PAYLOAD, so that offset also serves as the header size. Each
        // header field below is placed at its own looked-up offset, not in written order.
        int lenght = bytes == null ? 0 : bytes.length + headerLenght;
        byte[] sendBuffer = new byte[lenght];
        sendBuffer[getGaiaIntValue( "OFFS_SOF" )] = getGaiaByteValue( "SOF" );
        // This is the only place isNewProtocol has any effect: true selects NEW_PROTOCOL_VERSION
        // and false selects PROTOCOL_VERSION. Everything else in the frame is built the same way.
        sendBuffer[getGaiaIntValue( "OFFS_VERSION" )] =
                isNewProtocol ? getGaiaByteValue( "NEW_PROTOCOL_VERSION" ) : getGaiaByteValue( "PROTOCOL_VERSION" );
        // The flags byte is written as zero for every frame built here.
        sendBuffer[getGaiaIntValue( "OFFS_FLAGS" )] = 0x00;
        // The cast keeps only the low 8 bits, so the length field can hold 0 to 255. A 300-byte
        // payload would record 44 here while all 300 bytes are still copied below.
        sendBuffer[getGaiaIntValue( "OFFS_PAYLOAD_LENGTH" )] = (byte) ( bytes == null ? 0 : bytes.length );
        // Vendor id is split big-endian into two bytes. For example, 0x1234 puts 0x12 in the high
        // slot and 0x34 in the low slot, and bits above the low 16 are dropped.
        sendBuffer[getGaiaIntValue( "OFFS_VENDOR_ID_H" )] = (byte) ( vendorId >> 8 );
        sendBuffer[getGaiaIntValue( "OFFS_VENDOR_ID_L" )] = (byte) vendorId;
        // Command id uses the same high-then-low split as the vendor id, so only its low 16 bits
        // reach the frame.
        sendBuffer[getGaiaIntValue( "OFFS_COMMAND_ID_H" )] = (byte) ( commandId >> 8 );
        sendBuffer[getGaiaIntValue( "OFFS_COMMAND_ID_L" )] = (byte) commandId;
        if ( bytes != null ) {
            // Payload byte i lands at headerLenght + i, directly after the header. This matches
            // the length computed above.
            for ( int i = 0; i < bytes.length; i++ ) {
                sendBuffer[i + headerLenght] = bytes[i];
            }
        }
        return sendBuffer;
    }

    /**
     * Calls ReflectUtils.getGaiaIntValue(key) by reflection. The null receiver passed to invoke
     * works only because that method is static. The class and method are looked up again on every
     * call.
     */
    protected int getGaiaIntValue( String key ) {
        try {
            Class<?> reflectUtils = Class.forName( "com.zaldevio.sdk.utils.ReflectUtils" );
            Method field = reflectUtils.getDeclaredMethod( "getGaiaIntValue", String.class );
            field.setAccessible( true );
            // The result is cast to Integer and unboxed. Only the four reflective exceptions below
            // are caught, so a null or non-Integer result propagates to the caller as an
            // exception.
            return (Integer) field.invoke( null, key );
        } catch ( InvocationTargetException e ) {
            e.printStackTrace();
        } catch ( IllegalAccessException e ) {
            e.printStackTrace();
        } catch ( NoSuchMethodException e ) {
            e.printStackTrace();
        } catch ( ClassNotFoundException e ) {
            e.printStackTrace();
        }
        // On any caught failure the result is 0. If lookups fail, every offset in getSendBuffer
        // becomes 0, so all header writes land on index 0 and the command id sent is 0.
        return 0;
    }

    /**
     * Byte counterpart of getGaiaIntValue, used here for the SOF marker and the two version
     * constants. It returns 0 when the reflective call fails.
     */
    protected byte getGaiaByteValue( String key ) {
        try {
            Class<?> reflectUtils = Class.forName( "com.zaldevio.sdk.utils.ReflectUtils" );
            Method field = reflectUtils.getDeclaredMethod( "getGaiaByteValue", String.class );
            field.setAccessible( true );
            return (Byte) field.invoke( null, key );
        } catch ( InvocationTargetException e ) {
            e.printStackTrace();
        } catch ( IllegalAccessException e ) {
            e.printStackTrace();
        } catch ( NoSuchMethodException e ) {
            e.printStackTrace();
        } catch ( ClassNotFoundException e ) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Writes the boolean field isUpdate on FiilManager's device info object by reflection.
     * getDeclaredField searches only the runtime class itself, not its superclasses, so the field
     * must be declared on that exact class. On failure the stack trace is printed and the flag
     * keeps its old value.
     */
    protected void setUpdateStatus( boolean status ) {
        try {
            Field field = FiilManager.getInstance().getDeviceInfo().getClass().getDeclaredField( "isUpdate" );
            field.setAccessible( true );
            field.setBoolean( FiilManager.getInstance().getDeviceInfo(), status );
        } catch ( NoSuchFieldException e ) {
            e.printStackTrace();
        } catch ( IllegalAccessException e ) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same FFCOMMAND_LANGUAGE_HINT request as getSupportVoicePrompts but assigns no
     * listener. mBaseCommandListener keeps whatever the previous call stored.
     */
    protected void getEarSupportLanguage() {
        commandId = getGaiaIntValue( "FFCOMMAND_LANGUAGE_HINT" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, false );
        getCommandQueue().enqueue( this );
    }

    /**
     * Reads FiilManager's private mCommandQueue field by reflection, resolving it on the
     * singleton's runtime class. It returns null if the field is missing or cannot be read.
     */
    protected CommandQueue getCommandQueue() {
        try {
            Field commandField = FiilManager.getInstance().getClass().getDeclaredField( "mCommandQueue" );
            commandField.setAccessible( true );
            return (CommandQueue) commandField.get( FiilManager.getInstance() );
        } catch ( IllegalAccessException e ) {
            e.printStackTrace();
        } catch ( NoSuchFieldException e ) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Shows the pattern the request methods below follow. Listener, command id and frame are
     * written onto this instance first, and only then is it enqueued, so the queued object already
     * carries them. On/off switches encode on as 0x01 and off as 0x02, not 0x00.
     */
    @Override
    public void setWBS( boolean open, CommandBooleanListener baseCommandListener ) {
        this.mBaseCommandListener = baseCommandListener;
        commandId = getGaiaIntValue( "FFCOMMAND_SET_WBS" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, false, open ? (byte) 0x01 : (byte) 0x02 );
        getCommandQueue().enqueue( this );
    }

    @Override
    public void getWBS( CommandBooleanListener baseCommandListener ) {
        this.mBaseCommandListener = baseCommandListener;
        commandId = getGaiaIntValue( "FFCOMMAND_GET_WBS" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, false );
        getCommandQueue().enqueue( this );
    }

    @Override
    public void setMultipoint( boolean open, CommandBooleanListener baseCommandListener ) {
        this.mBaseCommandListener = baseCommandListener;
        commandId = getGaiaIntValue( "FFCOMMAND_SET_MULTIPOINT" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, false, open ? (byte) 0x01 : (byte) 0x02 );
        getCommandQueue().enqueue( this );
    }

    @Override
    public void getMultipoint( CommandBooleanListener baseCommandListener ) {
        this.mBaseCommandListener = baseCommandListener;
        commandId = getGaiaIntValue( "FFCOMMAND_GET_MULTIPOINT" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, false );
        getCommandQueue().enqueue( this );
    }

    @Override
    public void setShutDownTime( int time, CommandIntegerListener baseCommandListener ) {
        this.mBaseCommandListener = baseCommandListener;
        commandId = getGaiaIntValue( "FFCOMMAND_SET_SHUTDOWNTIME" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, false, (byte) time );
        getCommandQueue().enqueue( this );
    }

    @Override
    public void getShutDownTime( CommandIntegerListener baseCommandListener ) {
        this.mBaseCommandListener = baseCommandListener;
        commandId = getGaiaIntValue( "FFCOMMAND_GET_SHUTDOWNTIME" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, false );
        getCommandQueue().enqueue( this );
    }

    @Override
    public void setLanguage( int language, CommandIntegerListener baseCommandListener ) {
        this.mBaseCommandListener = baseCommandListener;
        commandId = getGaiaIntValue( "FFCOMMAND_SET_LANGUAGE" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, false, (byte) language );
        getCommandQueue().enqueue( this );
    }

    @Override
    public void getLanguage( CommandIntegerListener baseCommandListener ) {
        this.mBaseCommandListener = baseCommandListener;
        commandId = getGaiaIntValue( "FFCOMMAND_GET_LANGUAGE" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, false );
        getCommandQueue().enqueue( this );

    }

    /**
     * Same on/off encoding as setWBS (0x01 for on, 0x02 for off), sent on the old protocol
     * version.
     */
    @Override
    public void setLedTemp( boolean open, CommandBooleanListener baseCommandListener ) {
        this.mBaseCommandListener = baseCommandListener;
        commandId = getGaiaIntValue( "FFCOMMAND_SET_BRIGHT" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, false, open ? (byte) 0x01 : (byte) 0x02 );
        getCommandQueue().enqueue( this );
    }

    @Override
    public void getLedTemp( CommandBooleanListener baseCommandListener ) {
        this.mBaseCommandListener = baseCommandListener;
        commandId = getGaiaIntValue( "FFCOMMAND_GET_BRIGHT" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, false );
        getCommandQueue().enqueue( this );
    }

    @Override
    public void setVolume( boolean open, CommandBooleanListener baseCommandListener ) {
        this.mBaseCommandListener = baseCommandListener;
        commandId = getGaiaIntValue( "FFCOMMAND_SET_VOLUME" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, false, open ? (byte) 0x01 : (byte) 0x02 );
        getCommandQueue().enqueue( this );
    }

    @Override
    public void getVolume( CommandBooleanListener baseCommandListener ) {
        this.mBaseCommandListener = baseCommandListener;
        commandId = getGaiaIntValue( "FFCOMMAND_GET_VOLUME" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, false );
        getCommandQueue().enqueue( this );
    }

    @Override
    public void setWear( boolean open, CommandBooleanListener baseCommandListener ) {
        this.mBaseCommandListener = baseCommandListener;
        commandId = getGaiaIntValue( "FFCOMMAND_SET_WEAR" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, false, open ? (byte) 0x01 : (byte) 0x02 );
        getCommandQueue().enqueue( this );
    }

    @Override
    public void getWear( CommandBooleanListener baseCommandListener ) {
        this.mBaseCommandListener = baseCommandListener;
        commandId = getGaiaIntValue( "FFCOMMAND_GET_WEAR" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, false );
        getCommandQueue().enqueue( this );
    }

    @Override
    public void setSDS( boolean open, CommandBooleanListener baseCommandListener ) {
        this.mBaseCommandListener = baseCommandListener;
        commandId = getGaiaIntValue( "FFCOMMAND_SET_CONFIG_SDS" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, false, open ? (byte) 0x01 : (byte) 0x02 );
        getCommandQueue().enqueue( this );
    }

    @Override
    public void getSDS( CommandBooleanListener baseCommandListener ) {
        this.mBaseCommandListener = baseCommandListener;
        commandId = getGaiaIntValue( "FFCOMMAND_GET_CONFIG_SDS" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, false );
        getCommandQueue().enqueue( this );
    }

    @Override
    public void setAPTX( boolean open, CommandBooleanListener baseCommandListener ) {
        this.mBaseCommandListener = baseCommandListener;
        commandId = getGaiaIntValue( "FFCOMMAND_SET_APTX" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, false, open ? (byte) 0x01 : (byte) 0x02 );
        getCommandQueue().enqueue( this );
    }

    @Override
    public void getAPTX( CommandBooleanListener baseCommandListener ) {
        this.mBaseCommandListener = baseCommandListener;
        commandId = getGaiaIntValue( "FFCOMMAND_GET_APTX" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, false );
        getCommandQueue().enqueue( this );
    }

    @Override
    public void setSearch( boolean open, CommandBooleanListener baseCommandListener ) {
        this.mBaseCommandListener = baseCommandListener;
        commandId = getGaiaIntValue( "FFCOMMAND_SET_SEARCH" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, false, open ? (byte) 0x01 : (byte) 0x02 );
        getCommandQueue().enqueue( this );
    }

    @Override
    public void getSearch( CommandBooleanListener baseCommandListener ) {
        this.mBaseCommandListener = baseCommandListener;
        commandId = getGaiaIntValue( "FFCOMMAND_GET_SEARCH" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, false );
        getCommandQueue().enqueue( this );
    }

    @Override
    public void setEq( int typeEq, CommandIntegerListener baseCommandListener ) {
        this.mBaseCommandListener = baseCommandListener;
        commandId = getGaiaIntValue( "FFCOMMAND_SET_EQ" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, false, (byte) typeEq );
        getCommandQueue().enqueue( this );
    }

    @Override
    public void getEq( CommandIntegerListener baseCommandListener ) {
        this.mBaseCommandListener = baseCommandListener;
        commandId = getGaiaIntValue( "FFCOMMAND_GET_EQ" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, false );
        getCommandQueue().enqueue( this );
    }

    @Override
    public void setAnc( int typeAnc, CommandIntegerListener baseCommandListener ) {
        this.mBaseCommandListener = baseCommandListener;
        commandId = getGaiaIntValue( "FFCOMMAND_SET_MAF" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, false, (byte) typeAnc );
        getCommandQueue().enqueue( this );
    }

    @Override
    public void getAnc( CommandIntegerListener baseCommandListener ) {
        this.mBaseCommandListener = baseCommandListener;
        commandId = getGaiaIntValue( "FFCOMMAND_GET_MAF" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, false );
        getCommandQueue().enqueue( this );
    }

    @Override
    public void set3D( int type3D, CommandIntegerListener baseCommandListener ) {
        this.mBaseCommandListener = baseCommandListener;
        commandId = getGaiaIntValue( "FFCOMMAND_SET_3D" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, false, (byte) type3D );
        getCommandQueue().enqueue( this );
    }

    @Override
    public void get3D( CommandIntegerListener baseCommandListener ) {
        this.mBaseCommandListener = baseCommandListener;
        commandId = getGaiaIntValue( "FFCOMMAND_GET_3D" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, false );
        getCommandQueue().enqueue( this );
    }

    /**
     * Sends one 0x00 payload byte, so this frame is one byte longer than a header-only query.
     */
    @Override
    public void setReset( CommandBooleanListener baseCommandListener ) {
        this.mBaseCommandListener = baseCommandListener;
        commandId = getGaiaIntValue( "FFCOMMAND_SET_RESET" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, false, (byte) 0x00 );
        getCommandQueue().enqueue( this );
    }

    /**
     * Header-only old-protocol query. The reply is delivered through a string listener, which is
     * stored the same way as the others.
     */
    @Override
    public void getAddress( CommandStringListener baseCommandListener ) {
        this.mBaseCommandListener = baseCommandListener;
        commandId = getGaiaIntValue( "FFCOMMAND_GET_ADDRESS" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, false );
        getCommandQueue().enqueue( this );
    }

    @Override
    public void getSeQcode( CommandStringListener baseCommandListener ) {
        this.mBaseCommandListener = baseCommandListener;
        commandId = getGaiaIntValue( "FFCOMMAND_GET_SEQCODE" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, false );
        getCommandQueue().enqueue( this );
    }

    @Override
    public void getElectricity( CommandIntegerListener baseCommandListener ) {
        this.mBaseCommandListener = baseCommandListener;
        commandId = getGaiaIntValue( "FFCOMMAND_GET_BATTERY_LEVEL" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, false );
        getCommandQueue().enqueue( this );
    }

    @Override
    public void getBatteryChange( CommandBooleanListener baseCommandListener ) {
        this.mBaseCommandListener = baseCommandListener;
        commandId = getGaiaIntValue( "FFCOMMAND_GET_BATTERY_CHARGE" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, false );
        getCommandQueue().enqueue( this );
    }

    @Override
    public void getBatteryConnection( CommandBooleanListener baseCommandListener ) {
        this.mBaseCommandListener = baseCommandListener;
        commandId = getGaiaIntValue( "FFCOMMAND_GET_CHARGE_CONNECT" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, false );
        getCommandQueue().enqueue( this );
    }

    @Override
    public void getSupportVoicePrompts( CommandIntegerRentListener baseCommandListener ) {
        this.mBaseCommandListener = baseCommandListener;
        commandId = getGaiaIntValue( "FFCOMMAND_LANGUAGE_HINT" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, false );
        getCommandQueue().enqueue( this );
    }

    @Override
    public void getEarType( CommandIntegerListener baseCommandListener ) {
        this.mBaseCommandListener = baseCommandListener;
        commandId = getGaiaIntValue( "FFCOMMAND_GET_EARTYPE" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, false );
        getCommandQueue().enqueue( this );
    }

    @Override
    public void getAllList( boolean android, MusicFileListener baseCommandListener ) {
        this.mBaseCommandListener = baseCommandListener;
    }

    @Override
    public void getEnjoyList( boolean android, MusicFileListener baseCommandListener ) {
        this.mBaseCommandListener = baseCommandListener;
    }

    @Override
    public void setEnjoyList( boolean android, CommandWriteListener baseCommandListener ) {
        this.mBaseCommandListener = baseCommandListener;
    }

    @Override
    public void getVersion( CommandVersionListener baseCommandListener ) {
        this.mBaseCommandListener = baseCommandListener;
        commandId = getGaiaIntValue( "FFCOMMAND_GET_VERSION" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, false );
        getCommandQueue().enqueue( this );
    }

    @Override
    public void setUserId( int userId, BaseCommandListener baseCommandListener ) {
        this.mBaseCommandListener = baseCommandListener;
        // Packs userId big-endian into four bytes. For example, 0x01020304 becomes 01 02 03 04,
        // and -1 becomes FF FF FF FF because >>> shifts in zeros and each cast keeps the low 8
        // bits.
        byte[] idByte = new byte[4];
        idByte[0] = (byte) ( userId >>> 24 );
        idByte[1] = (byte) ( userId >>> 16 );
        idByte[2] = (byte) ( userId >>> 8 );
        idByte[3] = (byte) userId;
        // Keeps the requested id in tag on this instance. tag is written only by setUserId,
        // setPlayMode and setActivityMode in this class, so it otherwise holds the last of those
        // values.
        this.tag = userId;
        commandId = getGaiaIntValue( "FFCOMMAND_SET_USER_ID" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, true, idByte );
        getCommandQueue().enqueue( this );
    }

    @Override
    public void getUserId( CommandIntegerListener baseCommandListener ) {
        this.mBaseCommandListener = baseCommandListener;
        commandId = getGaiaIntValue( "FFCOMMAND_GET_USER_ID" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, true );
        getCommandQueue().enqueue( this );
    }

    @Override
    public void setNecklace( boolean open, BaseCommandListener baseCommandListener ) {
        this.mBaseCommandListener = baseCommandListener;
        commandId = getGaiaIntValue( "FFCOMMAND_SET_NECKLACE_MODE" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, false, open ? (byte) 0x01 : (byte) 0x02 );
        getCommandQueue().enqueue( this );
    }

    @Override
    public void getNecklace( CommandBooleanListener baseCommandListener ) {
        this.mBaseCommandListener = baseCommandListener;
        commandId = getGaiaIntValue( "FFCOMMAND_GET_NECKLACE_MODE" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, false );
        getCommandQueue().enqueue( this );
    }

    @Override
    public void getStatus( CommandStatusListener baseCommandListener ) {
        this.mBaseCommandListener = baseCommandListener;
        commandId = getGaiaIntValue( "FFCOMMAND_GET_STATUS" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, true );
        getCommandQueue().enqueue( this );
    }

    @Override
    public void play( CommandIntegerListener playMusicListener ) {
        this.mBaseCommandListener = playMusicListener;
        commandId = getGaiaIntValue( "FFCOMMAND_PALY" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, true );
        getCommandQueue().enqueue( this );
    }

    @Override
    public void pause( BaseCommandListener playMusicListener ) {
        this.mBaseCommandListener = playMusicListener;
        commandId = getGaiaIntValue( "FFCOMMAND_PAUSE" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, true );
        getCommandQueue().enqueue( this );
    }

    @Override
    public void next( CommandIntegerListener playMusicListener ) {
        this.mBaseCommandListener = playMusicListener;
        commandId = getGaiaIntValue( "FFCOMMAND_NEXT" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, true );
        getCommandQueue().enqueue( this );
    }

    @Override
    public void previouse( CommandIntegerListener playMusicListener ) {
        this.mBaseCommandListener = playMusicListener;
        commandId = getGaiaIntValue( "FFCOMMAND_PREVIOUSE" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, true );
        getCommandQueue().enqueue( this );
    }

    @Override
    public void setPlayMode( int mode, BaseCommandListener playMusicListener ) {
        this.mBaseCommandListener = playMusicListener;
        this.tag = mode;
        commandId = getGaiaIntValue( "FFCOMMAND_SET_PLAY_MODE" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, true, (byte) mode );
        getCommandQueue().enqueue( this );
    }

    @Override
    public void getPlayMode( CommandIntegerListener playMusicListener ) {
        this.mBaseCommandListener = playMusicListener;
        commandId = getGaiaIntValue( "FFCOMMAND_GET_PLAY_MODE" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, true );
        getCommandQueue().enqueue( this );
    }

    @Override
    public void deleteFile( int fileId, BaseCommandListener baseCommandListener ) {
    }

    @Override
    public void switchPlayList( @IntRange( from = 0x01, to = 0x02 ) int list, CommandIntegerListener baseCommandListener ) {
        this.mBaseCommandListener = baseCommandListener;
        commandId = getGaiaIntValue( "FFCOMMAND_SWITCH_PLAYLIST" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, true, (byte) list );
        getCommandQueue().enqueue( this );
    }

    @Override
    public void switchEarMode( @IntRange( from = 0x01, to = 0x02 ) int mode, CommandIntegerListener baseCommandListener ) {
        this.mBaseCommandListener = baseCommandListener;
        commandId = getGaiaIntValue( "FFCOMMAND_SWITCH_EARMODE" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, true, (byte) mode );
        getCommandQueue().enqueue( this );
    }

    @Override
    public void getEarMode( CommandIntegerListener baseCommandListener ) {
        this.mBaseCommandListener = baseCommandListener;
        commandId = getGaiaIntValue( "FFCOMMAND_GET_EARMODE" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, true );
        getCommandQueue().enqueue( this );
    }

    @Override
    public void update( Map<String, String> parameters, CommandUpdateListener baseCommandListener ) {
        setUpdateStatus( true );
        this.mBaseCommandListener = baseCommandListener;

        FiilCommandUpdate oldUpdate = new FiilCommandUpdate( parameters );
        oldUpdate.setBaseCommandListener( getBaseCommandListener() );
        oldUpdate.update(parameters);
    }

    @Override
    public void voideBroadCast( int volume ) {
    }

    /**
     * Sport start and stop are header-only new-protocol frames.
     */
    @Override public void startSport( BaseCommandListener baseCommandListener ) {
        this.mBaseCommandListener = baseCommandListener;
        commandId = getGaiaIntValue( "FFCOMMAND_SET_SPORT_START" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, true );
        getCommandQueue().enqueue( this );
    }

    @Override public void endSport( BaseCommandListener baseCommandListener ) {
        this.mBaseCommandListener = baseCommandListener;
        commandId = getGaiaIntValue( "FFCOMMAND_SET_SPORT_STOP" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, true );
        getCommandQueue().enqueue( this );
    }

    @Override public void setActivityMode( int mode, CommandIntegerListener baseCommandListener ) {
        // Sends the mode as one byte and also keeps it in tag.
        this.mBaseCommandListener = baseCommandListener;
        this.tag = mode;
        commandId = getGaiaIntValue( "FFCOMMAND_SET_ACTIVITY_MODE" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, true, (byte) mode );
        getCommandQueue().enqueue( this );
    }

    @Override public void getActivityMode( CommandIntegerListener baseCommandListener ) {
        this.mBaseCommandListener = baseCommandListener;
        commandId = getGaiaIntValue( "FFCOMMAND_GET_ACTIVITY_MODE" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, true );
        getCommandQueue().enqueue( this );
    }

    @Override public void setActivityGoal( int goal, BaseCommandListener baseCommandListener ) {
        this.mBaseCommandListener = baseCommandListener;
        // Packs goal big-endian into two bytes. For example, 1000 becomes 0x03 0xE8, and 70000
        // keeps only its low 16 bits, 4464, and is sent as 0x11 0x70.
        byte[] byteGoal = new byte[2];
        byteGoal[0] = (byte) ( goal >>> 8 );
        byteGoal[1] = (byte) goal;
        commandId = getGaiaIntValue( "FFCOMMAND_SET_TOTAL_ACTIVITY_GOAL" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, true, byteGoal );
        getCommandQueue().enqueue( this );
    }

    @Override
    public void getActivityGoal( CommandIntegerListener baseCommandListener ) {
        this.mBaseCommandListener = baseCommandListener;
        commandId = getGaiaIntValue( "FFCOMMAND_GET_TOTAL_ACTIVITY_GOAL" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, true );
        getCommandQueue().enqueue( this );
    }

    @Override
    public void setStepLength( int mm, BaseCommandListener baseCommandListener ) {
        this.mBaseCommandListener = baseCommandListener;
        // Length in millimetres packed big-endian into two bytes, the same way as the activity
        // goal. For example, 750 becomes 0x02 0xEE.
        byte[] byteLength = new byte[2];
        byteLength[0] = (byte) ( mm >>> 8 );
        byteLength[1] = (byte) mm;
        commandId = getGaiaIntValue( "FFCOMMAND_SET_PACE_LENGTH_ACTIVITY" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, true, byteLength );
        getCommandQueue().enqueue( this );
    }

    /**
     * One byte a value, in the order given: switch 10, the packed switches, the distance value, the
     * time value.
     */
    @Override
    public void setSportVoice( int[] voice, BaseCommandListener baseCommandListener ) {
        // Each entry keeps only its low 8 bits, and the payload length equals voice.length. A null
        // array throws at voice.length before anything is queued, and an empty array sends a
        // header-only frame.
        this.mBaseCommandListener = baseCommandListener;
        byte[] data = new byte[voice.length];
        for ( int i = 0; i < voice.length; i++ ) data[i] = (byte) voice[i];
        commandId = getGaiaIntValue( "FFCOMMAND_SET_SPORT_VOICE" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, true, data );
        getCommandQueue().enqueue( this );
    }

    /**
     * Header-only new-protocol query. The reply listener is a sport-data listener.
     */
    @Override public void getTotalHourStep( CommandSportDataListener baseCommandListener ) {
        this.mBaseCommandListener = baseCommandListener;
        commandId = getGaiaIntValue( "FFCOMMAND_GET_TOTAL_DETAIL_STEP" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, true );
        getCommandQueue().enqueue( this );
    }

    @Override
    public void getHistoryData( CommandSportDataListener baseCommandListener ) {
    }

    @Override
    public void getActivityData( CommandMapListener baseCommandListener, byte... type ) {
    }

    @Override public void getSportStep( CommandSportDataListener baseCommandListener ) {
    }

    /**
     * Trial mode start and end are header-only new-protocol frames with separate command keys.
     */
    @Override public void startTrialMode( BaseCommandListener baseCommandListener ) {
        this.mBaseCommandListener = baseCommandListener;
        commandId = getGaiaIntValue( "FFCOMMAND_START_TRIAL_MODE" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, true );
        getCommandQueue().enqueue( this );
    }

    @Override public void endTrialMode( BaseCommandListener baseCommandListener ) {
        this.mBaseCommandListener = baseCommandListener;
        commandId = getGaiaIntValue( "FFCOMMAND_END_TRIAL_MODE" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, true );
        getCommandQueue().enqueue( this );
    }

    @Override public void getLedColor( CommandIntegerListener integerListener ) {
    }

    @Override
    public void setLedColor( int type, CommandIntegerListener baseCommandListener ) {
    }

    @Override
    public void getLedMode( CommandIntegerListener baseCommandListener ) {
    }

    @Override
    public void setLedMode( int mode, CommandIntegerListener baseCommandListener ) {
    }

    @Override
    public void play( int position, CommandIntegerListener playMusicListener ) {
    }

    @Override
    public void getOffLineSportData( CommandMapListener baseCommandListener ) {
    }

    @Override
    public void setTime( BaseCommandListener baseCommandListener ) {
    }

    @Override
    public void setSex( int sex ) {
    }

    @Override
    public void setHeight( int height ) {
    }

    @Override
    public void setWeight( int weight ) {
    }

    @Override
    public void setAge( int age ) {
    }

    @Override
    public void setDefaultWalk( BaseCommandListener baseCommandListener ) {
    }

    @Override
    public void setDefaultRun( BaseCommandListener baseCommandListener ) {
    }

    @Override public void setCalibrationWalk( int mm, BaseCommandListener baseCommandListener ) {
    }

    @Override public void setCalibrationRun( int mm, BaseCommandListener baseCommandListener ) {
    }

    /**
     * Header-only new-protocol query. The reply listener is a map listener.
     */
    @Override public void getDiskPace( CommandMapListener baseCommandListener ) {
        this.mBaseCommandListener = baseCommandListener;
        commandId = getGaiaIntValue( "FFCOMMAND_GET_DISK_SPACE" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, true );
        getCommandQueue().enqueue( this );
    }

    /**
     * Stores no listener, so the previous one stays in mBaseCommandListener. Unlike the other
     * switches, off is encoded as 0x00, not 0x02.
     */
    @Override public void switchVoidePromot( boolean open ) {
        commandId = getGaiaIntValue( "FFCOMMAND_VOIDE_PROMOTE" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, true, open ? (byte) 0x01 : (byte) 0x00 );
        getCommandQueue().enqueue( this );
    }

    /**
     * Stores no listener. type is sent as one byte on the new protocol version.
     */
    @Override public void VoiceRecognition( int type ) {
        commandId = getGaiaIntValue( "FFCOMMAND_VOICE_RECOGNITI" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, true, (byte) type );
        getCommandQueue().enqueue( this );
    }

    /**
     * Header-only new-protocol query that shares its listener type with getTotalHourStep.
     */
    @Override public void getTotalStep( CommandSportDataListener baseCommandListener ) {
        this.mBaseCommandListener = baseCommandListener;
        commandId = getGaiaIntValue( "FFCOMMAND_GET_TOTAL_STEP" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, true );
        getCommandQueue().enqueue( this );
    }

    /**
     * Unlike switchVoidePromot, this switch uses the 0x01/0x02 encoding and the old protocol
     * version.
     */
    @Override public void useFiilSearch( boolean b, CommandBooleanListener baseCommandListener ) {
        this.mBaseCommandListener = baseCommandListener;
        commandId = getGaiaIntValue( "FFCOMMAND_SET_VOICE_DIAL_MODE" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, false, b ? (byte) 0x01 : (byte) 0x02 );
        getCommandQueue().enqueue( this );
    }

    /**
     * Header-only old-protocol query for the setting that useFiilSearch writes.
     */
    @Override public void getFiilSearch( CommandBooleanListener baseCommandListener ) {
        this.mBaseCommandListener = baseCommandListener;
        commandId = getGaiaIntValue( "FFCOMMAND_GET_VOICE_DIAL_MODE_STATE" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, false );
        getCommandQueue().enqueue( this );
    }

    /**
     * Stores no listener, so a reply-bearing call made earlier keeps its listener on this
     * instance.
     */
    @Override public void getOfflineMediaData() {
        commandId = getGaiaIntValue( "FFCOMMAND_GET_OFFLINE_MEDIA_DATA" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, true );
        getCommandQueue().enqueue( this );
    }

    /**
     * Volume up and down send header-only old-protocol frames and store no listener.
     */
    @Override public void setVolumeUp() {
        commandId = getGaiaIntValue( "FFCOMMAND_UP_VOLUME" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, false );
        getCommandQueue().enqueue( this );
    }

    @Override public void setVolumeDown() {
        commandId = getGaiaIntValue( "FFCOMMAND_DOWN_VOLUME" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, false );
        getCommandQueue().enqueue( this );
    }

    /**
     * status is sent as one byte on the new protocol version. Values above 255 keep only their low
     * 8 bits.
     */
    @Override public void setBurnInStatus( int status, CommandIntegerListener baseCommandListener ) {
        this.mBaseCommandListener = baseCommandListener;
        commandId = getGaiaIntValue( "FFCOMMAND_BURN_IN_STATUS" );
        buffer = getSendBuffer( getGaiaIntValue( "VENDOR_FF" ), commandId, true, (byte) status );
        getCommandQueue().enqueue( this );
    }
}
