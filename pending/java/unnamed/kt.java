/*
 * Joins a primary and a thumbnail lt into one. Whenever primaryRequest.e() is true, state queries
 * are answered by the thumbnail; otherwise the primary answers them. Permission checks first ask
 * the optional parent coordinator about this pair as a whole. They then accept only the primary,
 * or the thumbnail once primaryRequest.e() holds. Both request fields are public and are used
 * without null checks, so they must be assigned before any call.
 */
package unnamed;

public final class kt implements mt, lt {
    /**
     * May be null; each parent call below is then skipped or counted as approval.
     */
    public final mt parentCoordinator;
    public lt primaryRequest;
    public lt thumbnailRequest;

    public kt(mt requestcoordinator) {
        parentCoordinator = requestcoordinator;
    }

    @Override
    public void a() {
        primaryRequest.a();
        thumbnailRequest.a();
    }

    @Override
    public void b() {
        // Only the primary is started here; the thumbnail is started only through b(lt).
        if(!primaryRequest.isRunning()) {
            primaryRequest.b();
        }
    }

    @Override
    public boolean c() {
        lt current;
        if(primaryRequest.e()) {
            current = thumbnailRequest;
        } else {
            current = primaryRequest;
        }
        return current.c();
    }

    @Override
    public void clear() {
        // The primary is always cleared; the thumbnail is cleared only while isRunning() reports
        // true.
        primaryRequest.clear();
        if(thumbnailRequest.isRunning())
            thumbnailRequest.clear();
    }

    @Override
    public boolean d(lt request) {
        boolean parentAllows;
        // A null parent counts as approval; otherwise the parent is asked about this pair, not
        // about the single request.
        if(parentCoordinator == null || parentCoordinator.d(this))
            parentAllows = true;
        else
            parentAllows = false;
        return parentAllows && isPartOfThis(request);
    }

    @Override
    public boolean e() {
        boolean both;
        // True only when both requests report e(); one alone is not enough.
        if(primaryRequest.e() && thumbnailRequest.e())
            both = true;
        else
            both = false;
        return both;
    }

    @Override
    public boolean f() {
        lt current;
        if(primaryRequest.e()) {
            current = thumbnailRequest;
        } else {
            current = primaryRequest;
        }
        return current.f();
    }

    @Override
    public boolean d() {
        boolean result = false;
        boolean parentSet;
        // True when the parent reports d() or this pair's own c() holds; with a null parent the
        // result is just c().
        if(parentCoordinator != null && parentCoordinator.d())
            parentSet = true;
        else
            parentSet = false;
        if (parentSet || c()) {
            result = true;
        }
        return result;
    }

    public final boolean isPartOfThis(lt request) {
        boolean isPart = false;
        // The primary always belongs. The thumbnail counts only while primaryRequest.e() is true,
        // so with e() false a thumbnail request is refused.
        boolean isPrimary = request.equals(primaryRequest);
        if(isPrimary || (primaryRequest.e() && request.equals(thumbnailRequest)))
            isPart = true;
        return isPart;
    }

    @Override
    public boolean isComplete() {
        lt current;
        if(primaryRequest.e()) {
            current = thumbnailRequest;
        } else {
            current = primaryRequest;
        }
        return current.isComplete();
    }

    @Override
    public boolean isRunning() {
        lt current;
        if(primaryRequest.e()) {
            current = thumbnailRequest;
        } else {
            current = primaryRequest;
        }
        return current.isRunning();
    }

    @Override
    public boolean c(lt request) {
        boolean parentAllows;
        if(parentCoordinator == null || parentCoordinator.c(this))
            parentAllows = true;
        else
            parentAllows = false;
        return parentAllows && isPartOfThis(request);
    }

    @Override
    public void e(lt request) {
        // Forwards this pair rather than the request passed in, and does nothing without a parent.
        if(parentCoordinator != null)
            parentCoordinator.e(this);
    }

    @Override
    public boolean f(lt request) {
        boolean parentAllows;
        if(parentCoordinator == null || parentCoordinator.f(this))
            parentAllows = true;
        else
            parentAllows = false;
        return parentAllows && isPartOfThis(request);
    }

    @Override
    public boolean a(lt request) {
        boolean equivalent = false;
        // Matches only another kt whose primary and thumbnail are each a()-equivalent to ours; the
        // thumbnail is compared only after the primaries match.
        boolean sameType = request instanceof kt;
        if(sameType) {
            kt other = (kt)request;
            boolean primaryEquivalent = primaryRequest.a(other.primaryRequest);
            if(primaryEquivalent) {
                boolean thumbnailEquivalent = thumbnailRequest.a(other.thumbnailRequest);
                if(thumbnailEquivalent)
                    equivalent = true;
            }
        }
        return equivalent;

    }

    @Override
    public void b(lt request)
    {
        // A call from any request other than the thumbnail starts the thumbnail if it is idle. A
        // call from the thumbnail itself is passed up to the parent as this pair.
        if(!request.equals(thumbnailRequest)) {
            if(!thumbnailRequest.isRunning()) {
                thumbnailRequest.b();
            }
        } else {
            if(parentCoordinator != null) {
                parentCoordinator.b(this);
            }
        }

    }
}
