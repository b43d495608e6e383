/*
 * Defines a server source: initial candidates from getServers, one further batch per failed server
 * from getNext, plus save and refresh hooks.
 */
package app.freeflow.server;

public abstract class BaseServerManager {
	public abstract ServerProfile[] getNext(ServerProfile failServer, int failReason);

	public abstract boolean saveServer(ServerProfile succServer);

	public abstract boolean needsRefresh();

	public abstract ServerProfile[] getServers(boolean firstTry, boolean refresh);
}
