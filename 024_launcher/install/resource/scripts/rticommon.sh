#!/bin/sh
# First-run set-up used by the Launcher: creates the user's workspace (RTI_WORKSPACE_DIR, or
# ~/rti_workspace/5.2.3) with the folders the Launcher keeps its settings and log in.
WORKSPACE=${RTI_WORKSPACE_DIR:-$HOME/rti_workspace/5.2.3}
mkdir -p "$WORKSPACE/user_config/launcher" "$WORKSPACE/examples"
