#!/bin/sh
# Lists the resource ids fixed by committed R classes, for aapt2 to reproduce them.
#   usage: scripts/gen-ids.sh FORMAT PACKAGE R.java [R.java...]
#   FORMAT  stable : aapt2 --stable-ids file   "PACKAGE:type/name = 0x7f......"
#           list   : "type name id" lines (for the build's check of the linked table)
# 'styleable' is skipped (not a resource type). Decimal ids are accepted.
set -e
fmt=$1 pkg=$2; shift 2
awk -v fmt="$fmt" -v pkg="$pkg" '
  /static (final )?class [A-Za-z_]+/ { match($0, /class [A-Za-z_]+/); type = substr($0, RSTART + 6, RLENGTH - 6); next }
  type != "styleable" && /public static (final )?int [A-Za-z_0-9]+ *= *(0x)?[0-9a-fA-F]+ *;/ {
    line = $0; sub(/.*public static (final )?int +/, "", line); split(line, kv, /[ =;]+/)
    id = (kv[2] ~ /^0x/) ? tolower(kv[2]) : sprintf("0x%08x", kv[2])
    keyOf[id] = type "/" kv[1]
  }
  END {
    for (id in keyOf) {
      split(keyOf[id], tn, "/")
      if (fmt == "stable") printf "%s:%s/%s = %s\n", pkg, tn[1], tn[2], id
      else printf "%s %s %s\n", tn[1], tn[2], id
    }
  }' "$@"
