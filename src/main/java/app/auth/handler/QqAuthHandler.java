/*
 * Logs in with the code from authArgs. After checking the arguments and the network, it saves a
 * provisional client keyed by the code, then sends a full request whose success callback stores
 * the returned B2 ticket, replaces the client and replies through AuthRequestBase. login returns 0
 * as soon as the request is handed over, and the outcome reaches the caller only through the
 * callback.
 */
package app.auth.handler;

import android.os.Bundle;
import android.os.RemoteException;

import com.tencent.wns.data.B2Ticket;
import com.tencent.wns.data.UserId;

import app.logging.Logger2;
import net.oauth.DefaultOAuthClient;
import net.oauth.OAuthClient;
import app.shell.net.NetworkUtil;
import app.wns.args.BundleArgs;
import app.wns.args.IRemoteCallback;
import wns.account.KeyUtil;
import wns.request.LoginCallback;

public class QqAuthHandler
  extends AuthRequestBase
{
  public static final AuthHandler instance = new QqAuthHandler();
  
  public static AuthHandler getInstance()
  {
    return instance;
  }
  
  @Override
  public int login(final BundleArgs.AuthArgs authArgs, final IRemoteCallback callback)
    throws RemoteException
  {
    BundleArgs.LoginResult loginResult;
    // Validation failures call the callback directly: 522 for null args or an empty code, and 519
    // without a network; a RemoteException from the callback propagates to the caller.
    if (authArgs == null)
    {
      loginResult = new BundleArgs.LoginResult();
      loginResult.setResultCode(522);
      if (callback != null) {
        callback.onRemoteCallback(loginResult.getExtras());
      }
      return -1;
    }
    if (authArgs.getCode() == null || authArgs.getCode().length() < 1)
    {
      loginResult = new BundleArgs.LoginResult();
      loginResult.setResultCode(522);
      if (callback != null) {
        callback.onRemoteCallback(loginResult.getExtras());
      }
      return -1;
    }
    if (!NetworkUtil.isNetworkAvailable())
    {
      loginResult = new BundleArgs.LoginResult();
      loginResult.setResultCode(519);
      if (callback != null) {
        callback.onRemoteCallback(loginResult.getExtras());
      }
      return -1;
    }
    final String code = authArgs.getCode();
    // The provisional uin is derived from the code; a code whose absolute hashCode is 150 gets uin
    // 20150.
    final long uin = AuthHandler.hashUin(code);
    final int loginType = authArgs.getLoginType();
    OAuthClient client = new DefaultOAuthClient();
    client.setKey(code);
    client.setType(loginType);
    client.setUserId(new UserId(code, uin));
    AuthManager.getInstance().saveClient(code, client);
    sendFullRequest(0, code, uin, new LoginCallback()
    {
      @Override
      public void onError(long responseUin, int errorCode, String errorMessage, Bundle extras) {
        QqAuthHandler.this.replyFailure(callback, responseUin, errorCode, errorMessage);
      }
      
      @Override
      public void onKey(long responseUin, boolean flag, byte[] key) {}
      
      @Override
      public void onSuccess(long responseUin, int resultCode, Object result, boolean flag, Bundle extras)
      {
        try
        {
          // Any failure in this block, such as a result of another type, a missing b2ticket or
          // extraBusiCode extra, or a uid that is not numeric, ends in replyFailure with 601.
          DefaultOAuthClient resultClient = (DefaultOAuthClient)result;
          Logger2.v("QQAuthHelper", "b2ticket present=" + (((B2Ticket)resultClient.getExtra("b2ticket")).getB2() != null));
          KeyUtil.saveTicket(responseUin, (B2Ticket)resultClient.getExtra("b2ticket"), loginType);
          long ticketUin;
          B2Ticket ticket;
          int ticketType;
          // The ticket is saved under the response uin first and again under the client's uid;
          // when the server marked the client not valid, the uid is first set from hashUin of the
          // client's key.
          if (resultClient.valid)
          {
            ticketUin = resultClient.getUserIdLong();
            ticket = (B2Ticket)resultClient.getExtra("b2ticket");
            ticketType = loginType;
          }
          else
          {
            // no uid assigned by the server: derive one from the key
            resultClient.setUid(String.valueOf(AuthHandler.hashUin(resultClient.key)));
            ticketUin = Long.valueOf(resultClient.getUid());
            ticket = (B2Ticket)resultClient.getExtra("b2ticket");
            ticketType = loginType;
          }
          KeyUtil.saveTicket(ticketUin, ticket, ticketType);
          resultClient.setUserIdLong(Long.valueOf(resultClient.getUid()));
          resultClient.setType(loginType);
          // The key and type are reset to the request's values before saving under code, which
          // replaces the provisional client; replySuccess then finds it by its uin string.
          resultClient.setKey(code);
          AuthManager.getInstance().saveClient(code, resultClient);
          QqAuthHandler.this.replySuccess(callback, resultClient.getUserIdLong(), resultCode, resultClient.getExtra("extraBusiBuff"), Integer.valueOf(resultClient.getExtra("extraBusiCode").toString()));
        }
        catch (Exception e)
        {
          Logger2.e("QQAuthHelper", "auth failed", e);
          QqAuthHandler.this.replyFailure(callback, responseUin, 601, "");
        }
      }
    }, loginType, null);
    return 0;
  }
}
