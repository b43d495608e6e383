/*
 * Base class for the login handlers: each subclass implements login, and reportFailure uploads a
 * failure trace for roughly one call in 100000, chosen by a time-seeded Random.
 */
package app.auth.handler;

import android.os.RemoteException;

import app.monitor.AccountService;
import app.wns.args.BundleArgs;
import app.wns.args.IRemoteCallback;
import wns.protect.upload.TraceUploadTask;

import java.util.Random;

public abstract class AuthHandler
{
  public Random random = new Random(System.currentTimeMillis());
  
  public static long hashUin(String key)
  {
    // Lifts small absolute hashes into a higher range: a hash of 150 becomes 20150 while 25000
    // stays 25000; a null key gives 20000.
    int hash = Math.abs(key == null ? 0 : key.hashCode());
    int result = hash;
    if (hash < 20000) {
      result = hash + 20000;
    }
    return result;
  }
  
  public abstract int login(BundleArgs.AuthArgs authArgs, IRemoteCallback callback)
    throws RemoteException;
  
  public void reportFailure(long uin)
  {
    if (this.random.nextInt(100000) == 0)
    {
      long now = System.currentTimeMillis();
      TraceUploadTask.startUploadWithCallback(uin, AccountService.logServer(), null, now, System.currentTimeMillis() - 86400000L, 0, "", "", 0, "wns-login-fail", 0L, "", null);
    }
  }
}
