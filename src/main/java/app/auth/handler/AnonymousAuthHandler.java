/*
 * Performs an anonymous login whose outcome reaches the caller only through the IRemoteCallback.
 * When a stored anonymous id exists and a B2 ticket with both parts is cached for the fixed uin
 * 999, login prepares that uin's servant and replies at once. Otherwise it requests a new id from
 * the server, and the request callback stores the returned ticket, servant extra and preference
 * before replying. sendSuccess reads the servant's extra as the user id, so both paths set it
 * first.
 */
package app.auth.handler;

import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.tencent.wns.data.AccountInfo;
import com.tencent.wns.data.B2Ticket;
import com.tencent.wns.data.UserId;

import app.freeflow.server.SessionManager;
import app.logging.Logger2;
import app.monitor.AccountService;
import app.monitor.FixedKeySession;
import app.shell.net.NetworkUtil;
import app.wns.args.BundleArgs;
import app.wns.args.IRemoteCallback;
import app.wns.command.PrefsHelper;
import wns.account.KeyUtil;
import wns.request.BaseRequest;
import wns.request.GetAnonymousUidRequest;
import wns.request.LoginCallback;

/**
 * Anonymous login. It reuses the anonymous id kept in preferences while a usable B2 ticket exists,
 * and otherwise asks the server for a new one. Results reach the caller only through the
 * IRemoteCallback.
 */
public class AnonymousAuthHandler
  extends AuthHandler
{
  public static final AuthHandler instance = new AnonymousAuthHandler();
  
  public static void replyError(AnonymousAuthHandler handler, long uin, int resultCode, String errorMessage, IRemoteCallback callback)
  {
    handler.sendError(uin, resultCode, errorMessage, callback);
  }
  
  public static void replySuccess(AnonymousAuthHandler handler, long uin, int resultCode, byte[] bizBuffer, IRemoteCallback callback)
  {
    handler.sendSuccess(uin, resultCode, bizBuffer, callback);
  }
  
  public final void sendError(long uin, int resultCode, String errorMessage, IRemoteCallback callback)
  {
    // The result is built even for a null callback but is only delivered to a present one; a
    // RemoteException on delivery is logged, not rethrown.
    BundleArgs.BizResult bizResult = new BundleArgs.BizResult();
    bizResult.setResultCode(resultCode);
    bizResult.setErrorMessage(errorMessage);
    if (callback != null) {
      try
      {
        callback.onRemoteCallback(bizResult.getExtras());
        return;
      }
      catch (RemoteException e)
      {
        Logger2.e("AuthHelper", "", e);
      }
    }
  }
  
  public final void sendSuccess(long uin, int resultCode, byte[] bizBuffer, IRemoteCallback callback)
  {
    if (callback != null)
    {
      BundleArgs.BizResult bizResult = new BundleArgs.BizResult();
      bizResult.setResultCode(resultCode);
      bizResult.setBizBuffer(bizBuffer);
      AccountInfo accountInfo = new AccountInfo();
      accountInfo.setUin(999L);
      accountInfo.setAccount("999");
      // The user id is only set when a servant exists for the given uin, and it is taken from that
      // servant's extra; without a servant the reply carries the 999 account with no user id.
      FixedKeySession session = (FixedKeySession)AccountService.instance.getBizServant(uin);
      if (session != null)
      {
        Logger2.d("AuthHelper", "onSucess anonyId = " + session.getExtra());
        accountInfo.setUserId(new UserId(session.getExtra(), 999L));
      }
      bizResult.setAccountInfo(accountInfo);
      try
      {
        callback.onRemoteCallback(bizResult.getExtras());
        return;
      }
      catch (RemoteException e)
      {
        Logger2.e("AuthHelper", "", e);
      }
    }
  }
  
  public static AuthHandler getInstance()
  {
    return instance;
  }
  
  @Override
  public int login(BundleArgs.AuthArgs authArgs, final IRemoteCallback callback)
    throws RemoteException
  {
    // A null authArgs replies 522 and returns -1 without reading preferences.
    if (authArgs == null)
    {
      sendError(0L, 522, "", callback);
      return -1;
    }
    String anonyId = PrefsHelper.getString("anony_id", "");
    Logger2.d("AuthHelper", "anonyId = " + anonyId);
    FixedKeySession session;
    // reuse the stored anonymous id while a B2 ticket is cached
    if (!TextUtils.isEmpty(anonyId))
    {
      B2Ticket ticket = KeyUtil.getB2Ticket(999L);
      // A ticket missing either the B2 value or its key falls through to a fresh server request.
      if ((ticket != null) && (ticket.getB2() != null) && (ticket.getB2Key() != null))
      {
        // A RemoteException while creating the servant is swallowed because the lookup below
        // decides; a servant that is still missing also falls through to the server request.
        if (AccountService.instance.getBizServant(999L) == null) {
          try
          {
            AccountService.instance.initBizServant(true);
          }
          catch (RemoteException ignored)
          {
            // the servant is looked up again below
          }
        }
        session = (FixedKeySession)AccountService.instance.getBizServant(999L);
        if (session != null)
        {
          // The extra must be set before sendSuccess reads it back; push registration is posted
          // only after the reply.
          session.setExtra(anonyId);
          session.updatePushArgs(true, 0);
          AccountService.instance.saveBizServants();
          sendSuccess(999L, 0, null, callback);
          session.postRegPush(true, (short)1);
          return 0;
        }
      }
    }
    // A missing network is reported as 519 only here, after the cached path has been tried.
    if (!NetworkUtil.isNetworkAvailable())
    {
      sendError(0L, 519, "", callback);
      return -1;
    }
    BaseRequest request = new GetAnonymousUidRequest(999L, authArgs.getBusiBuff());
    request.setCallback(new LoginCallback()
    {
      @Override
      public void onError(long uin, int errorCode, String errorMessage, Bundle extras)
      {
        AnonymousAuthHandler.replyError(AnonymousAuthHandler.this, uin, errorCode, errorMessage, callback);
      }
      
      @Override
      public void onKey(long uin, boolean flag, byte[] key) {}
      
      @Override
      public void onSuccess(long uin, int resultCode, Object result, boolean flag, Bundle extras)
      {
        if (result != null)
        {
          // The result is expected as an array of business buffer, new id and B2 ticket, in that
          // order; the ticket is stored under the response uin before the servant lookup.
          Object[] values = (Object[])result;
          byte[] bizBuffer = (byte[])values[0];
          String newAnonyId = (String)values[1];
          KeyUtil.setB2Ticket(uin, (B2Ticket)values[2]);
          if (AccountService.instance.getBizServant(uin) == null) {
            try
            {
              AccountService.instance.initBizServant(true);
            }
            catch (RemoteException ignored)
            {
              // the servant is looked up again below
            }
          }
          FixedKeySession servant = (FixedKeySession)AccountService.instance.getBizServant(uin);
          if (servant == null)
          {
            // If no servant can be created the caller gets 533, and the preference keeps its old
            // id.
            AnonymousAuthHandler.replyError(AnonymousAuthHandler.this, uin, 533, "cannot create bizServant", callback);
            return;
          }
          Logger2.d("AuthHelper", "GetUidAnonyRequest anonyId = " + newAnonyId);
          servant.setExtra(newAnonyId);
          AccountService.instance.saveBizServants();
          // Committing the new id is what lets a later login take the cached path while the ticket
          // lasts.
          PrefsHelper.putString("anony_id", newAnonyId).commit();
          AnonymousAuthHandler.replySuccess(AnonymousAuthHandler.this, uin, resultCode, bizBuffer, callback);
          servant.postRegPush(true, (short)1);
          return;
        }
        AnonymousAuthHandler.replyError(AnonymousAuthHandler.this, uin, 601, " rsp is invalid", callback);
      }
    });
    // 0 means only that SessionManager accepted the request and -1 that it did not; the login
    // result comes later through the callback.
    return SessionManager.getInstance().sendRequest(request) ? 0 : -1;
  }
}
