/*
 * Measures round-trip time to three fixed servers and uploads one stat line per run. start runs a
 * measurement and then reschedules itself through a Handler every two minutes. ping does the
 * network work on a new thread so the Handler's thread is not blocked. Each run combines the three
 * timings with the user id, network info, and the tile and area of the current location.
 */
package com.branelia.fruit.uc.network;

import android.location.Address;
import android.location.Location;
import android.os.Handler;

import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.message.EmptyResp;
import com.branelia.fruit.uc.message.PingReq;
import com.branelia.fruit.uc.utils.TileUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class NetTest {

	/**
	 * new Handler() binds to the Looper of the thread that constructs NetTest, so construction
	 * needs a thread with a Looper, and the delayed restarts run on it.
	 */
	private Handler handler = new Handler();

	private String testHost1 = "gate1.game.example";
	private String testHost2 = "203.0.113.21";
	private String testHost3 = "203.0.113.31"; // 其它运营商 
	
	public void start(){
		ping();
		
		// The posted Runnable calls start again, so pings repeat every 2 * 60 * 1000 = 120000 ms
		// for as long as the Handler's thread keeps running it.
		handler.postDelayed(new Runnable(){
			@Override
			public void run() {
				NetTest.this.start();
			}
		}, 2 * 60 * 1000);
	}
	
	public void ping(){
		new Thread(new Runnable(){
			@Override
			public void run() {
				try {
					// Hosts are pinged one after another, so a slow host delays the later
					// measurements. A failure yields -1 instead of aborting the run.
					long t1 = ping(testHost1, 8003);
					long t2 = ping(testHost2, 2001);
					long t3 = ping(testHost3, 2001);
					Location loc = Config.getController().getCurLocation();
					long tileId = 0;
					String p = "", c = "";
					// Without a location the row keeps tile 0 and empty province and city fields.
					if (loc != null){
						tileId = TileUtil.toTileId(loc);
						Address addr = CacheMgr.addrCache.getAddr(tileId);
						p = addr.getAdminArea();
						c = addr.getLocality();
					}
					
					// One newline-terminated CSV line, e.g. "pingtest,35ms,40ms,-1ms," followed by
					// user id, network info, tile id, province and city.
					String tmp = new StringBuilder()
					.append("pingtest,")
					.append(t1).append("ms,")
					.append(t2).append("ms,")
					.append(t3).append("ms,")
					.append(Account.user.getId()).append(",")
					.append(Config.getNetworkInfo()).append(",")
					.append(tileId).append(",")
					.append(p).append(",")
					.append(c).append("\n")
					.toString();
					
					ArrayList<String> ls = new ArrayList<String>();
					ls.add(tmp);
					HttpConnector.getInstance().uploadSpeedStat(ls);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			
		}).start();
	}
	
	/**
	 * Returns the milliseconds from before the address lookup until send returns, so name
	 * resolution and connect time are included. For example, send finishing 35 ms after start
	 * gives 35. Any exception, including an unknown host, is swallowed and -1 is returned.
	 */
	private long ping(String addr, int port) throws UnknownHostException, GameException{
		long l = -1;
		try {
			long time = System.currentTimeMillis();
			SocketShortConnector socket = new SocketShortConnector();
			socket.setAddr(InetAddress.getByName(addr), port);
			socket.send(new PingReq(), new EmptyResp());
			l = System.currentTimeMillis() - time;
		} catch (Exception e) {
		}
		
		return l;
	}

}
